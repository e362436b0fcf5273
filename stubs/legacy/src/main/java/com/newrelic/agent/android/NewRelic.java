// Stand-in for the New Relic Android agent's NewRelic facade (not served by any registry):
// events and attributes are written to the log instead of being sent.
package com.newrelic.agent.android;

import android.util.Log;

import java.util.Map;

public final class NewRelic {

    private static final String TAG = "NewRelic";

    private NewRelic() {
    }

    public static boolean recordEvent(String name, Map<String, ?> attributes) {
        Log.i(TAG, "event " + name + " " + attributes);
        // Always true, unlike New Relic, which can return false.
        return true;
    }

    public static boolean setAttribute(String name, String value) {
        Log.i(TAG, "attribute " + name + "=" + value);
        return true;
    }

    public static boolean setAttribute(String name, double value) {
        Log.i(TAG, "attribute " + name + "=" + value);
        return true;
    }

    public static boolean removeAttribute(String name) {
        Log.i(TAG, "remove attribute " + name);
        return true;
    }

    public static void setInteractionName(String name) {
        Log.i(TAG, "interaction " + name);
    }
}
