package com.melvivik.galrator.android.webserviceclient.utils;

import android.util.Log;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParseUtils {

    private static final String TAG = "ParseUtils";

    private ParseUtils(){}

    /**
     * Retrieves text for a specific element from an XML String.
     *
     * @param nodeXml The XML String.
     * @param name The name of the element to get the text from.
     * @return The text of the specified XML element, or null if not found or on error.
     */
    public static String parseElementValue(final String nodeXml, final String name) {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness is turned off, so getName returns the tag name with its prefix,
            // and "name" must include any prefix to match.
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(nodeXml));
            int eventType;
            String localName = null;
            eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    localName = xmlPullParser.getName();
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Clearing the name on each closing tag means text that follows a nested
                    // child's end is never taken as the parent's value.
                    localName = null;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (name.equals(localName)) {
                        // Returns the first text event inside a matching element; whitespace
                        // between tags also counts as text, so the value can be just whitespace.
                        return xmlPullParser.getText();
                    }
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Malformed XML or a null input lands here and the method returns null, the same
            // result as when the element is absent.
            Log.e("ParseUtils", "Error while trying to parse the value of the given element: " + name,
                    e);
        }

        return null;
    }
}
