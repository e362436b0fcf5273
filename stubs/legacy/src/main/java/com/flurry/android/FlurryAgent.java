// Stand-in for the Flurry analytics agent (not served by any registry): it keeps its settings and
// writes to the log instead of sending sessions.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean logEnabled = true;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i(TAG, "init for " + context.getPackageName() + " with key " + apiKey);
        }
    }
}
