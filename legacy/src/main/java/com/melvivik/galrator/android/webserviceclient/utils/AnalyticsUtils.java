package com.melvivik.galrator.android.webserviceclient.utils;

import android.content.Context;
import android.util.Log;
import android.webkit.URLUtil;

import com.newrelic.agent.android.NewRelic;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * Records custom events and global attributes with the New Relic SDK
 * and logs events to the device's log.
 */

public class AnalyticsUtils 
{
	public static final String PARAM_VALUE_TRUE = "True";
	public static final String PARAM_VALUE_FALSE = "False";
	public static final String PARAM_URL = "URL";
	public static final String GLOBAL_ATTRIBUTE_USER_IDENTIFIER = "UserIdentifier";
    public static final String EVENT_WEB_PAGE = "WebPage";
	public static final String GLOBAL_ATTRIBUTE_DISTRICT = "District";
	public static final String GLOBAL_ATTRIBUTE_SCHOOLS_NAMES = "SchoolNames";
	public static final String GLOBAL_ATTRIBUTE_GRADE_LEVELS = "GradeLevels";
	public static final String GLOBAL_ATTRIBUTE_STUDENT_COUNT = "StudentCount";
	public static final String GLOBAL_ATTRIBUTE_ACCESSIBILITY_FEATURES = "AccessibilityFeatures";
	public static final String GLOBAL_ATTRIBUTE_USER_TYPE = "UserType";
	public static final String GLOBAL_ATTRIBUTE_VALUE_USER_TYPE_PARENT = "Parent";
	public static final String GLOBAL_ATTRIBUTE_VALUE_USER_TYPE_STUDENT = "Student";

    private static String TAG = "AnalyticsUtils";
	
	/**
	 * Logs the start of an analytics session.
	 * 
	 * @param context
	 * @param newRelicAppToken
	 */
    public static void startAnalytics(Context context, String newRelicAppToken) {
		
    	Log.d(AnalyticsUtils.class.getSimpleName(), "Initializing Analytics Session");
	} 
	
	/**
	 * Logs the end of the analytics sessions.
	 * @param context
	 */
	public static void stopAnalytics(Context context) {
		Log.d(AnalyticsUtils.class.getSimpleName(), "Ending Analytics Sessions");
	}
	
	/**
	 * Log an event (non-timed) to New Relic without parameters.
	 * @param eventName
	 */
	public static void logEvent(String eventName) {
		
		// Send to New Relic
		Map<String,String> params = new HashMap<String,String>();
        NewRelic.recordEvent(eventName, params);
		
		Log.d(AnalyticsUtils.class.getSimpleName(), "Event: " + eventName);
	}
	
	/**
	 * Log an event (non-timed) with parameters to New Relic.
	 * @param eventName
	 * @param params may be null
	 */
	public static void logEvent(String eventName, Map<String,String> params)	{
		
		if ( params == null ) {
			params = new HashMap<String,String>();
		}

		// Send to New Relic
		NewRelic.recordEvent(eventName, new HashMap<String,String>(params));
		
		Log.d(AnalyticsUtils.class.getSimpleName(), "Event (w/Parameters): " + eventName);
	}
	
	/**
	 * Logs a timed event to the device log only; it is not sent to New Relic.
	 * @param eventName
	 */
	public static void logEvent(String eventName, Map<String,String> params, boolean timed) {
		
		// The defaulted map is never used here; the parameters and the timed flag only affect
		// which log line is written.
		if ( params == null ) {
			params = new HashMap<String,String>();
		}

		Log.d(AnalyticsUtils.class.getSimpleName(), "Event (w/Parameters and timed): " + eventName);
	}
	
	/**
	 * Logs the end of a timed event to the device log.
	 * @param eventName
	 */
	public static void endTimedEvent(String eventName) {

		Log.d(AnalyticsUtils.class.getSimpleName(), "Event Ended: " + eventName);
	}

	/**
	 * Sends a String value to be applied as a New Relic Global Attribute
	 * 
	 * @param name - short attribute name (i.e. maxAPILevel)
	 * @param value - value
	 */
	public static void setStringGloabalAttribute(String name, String value) {
		NewRelic.setAttribute(name, value);
	}
	
	/**
	 * Sends a list of String values to be applied as a New Relic Global Attribute as a comma separated string.
	 * Commas inside the values are replaced by spaces.
	 * 
	 * @param name - short attribute name (i.e. maxAPILevel)
	 * @param values - values
	 */
	public static void setStringGlobalAttributes(String name, List<String> values) {
		StringBuilder buffer = new StringBuilder();
		
		for ( String value : values ) {
			// Commas are the separator, so each one inside a value becomes a space; for example
			// ["A,B", "C"] is sent as "A B,C".
			buffer.append(value.replaceAll(",", " ")).append(",");
		}
		// Drops the trailing comma; with an empty list the buffer stays empty and an empty string
		// is sent.
		if ( buffer.length() > 0 ) {
			buffer.deleteCharAt(buffer.length()-1);
		}
		
		NewRelic.setAttribute(name, buffer.toString());
	}
	
	/**
	 * Sends an int value to be applied as a New Relic Global Attribute and to be utitilized in 
	 * global bucket counts in New Relic.  
	 * 
	 * @param name
	 * @param value
	 */
	public static void setIntGlobalAttribute(String name, int value) {
		NewRelic.setAttribute(name, value);
	}
	
	/**
	 * Removes a global attribute (null values cannot be sent to New Relic) 
	 * @param name
	 */
	public static void removeGlobalAttribute(String name) {
		NewRelic.removeAttribute(name);
	}
	
	public static void logWebViewEvent(String pageUrl) {
		
		try {

            Map<String,String> params = new HashMap<String,String>();
            URL url = new URL(pageUrl);
            params.put(PARAM_URL, URLUtil.isFileUrl(pageUrl) ? url.getFile() :  pageUrl);

            // Asset pages are reported by their path relative to the asset folder
            if (StringUtils.hasLength(pageUrl) && pageUrl.contains("file:///android_asset/")) {
                params.clear();
                params.put(PARAM_URL, pageUrl.replace("file:///android_asset/", ""));
            }

            AnalyticsUtils.logEvent(EVENT_WEB_PAGE, params);
			
		} catch(Exception e) {
            Log.e(TAG, "Error parsing URL (skipping sending to analytics): " + pageUrl);
		}
	}

	private static void logOuputOfParamValues(Map<String,String> params) {
		if ( params != null ) {
    		
			for ( String key :  params.keySet()) {
	    		Log.d(AnalyticsUtils.class.getSimpleName(), "Parameter: " + key + " - " + params.get(key));
	    	}
    	}
	}

    /**
     * Sets the accessibility features enabled on the device as a global attribute,
     * or removes the attribute when none are enabled.
     *
     * @param features
     */
    public static void logAccessibilityGlobalAttribute(List<String> features) {

        // A null list throws here; an empty one removes the attribute, since an empty value isn't
        // sent.
        if ( features.size() > 0 ) {
            setStringGlobalAttributes(GLOBAL_ATTRIBUTE_ACCESSIBILITY_FEATURES, features);
        } else {
            removeGlobalAttribute(GLOBAL_ATTRIBUTE_ACCESSIBILITY_FEATURES);
        }
        
    }
}
