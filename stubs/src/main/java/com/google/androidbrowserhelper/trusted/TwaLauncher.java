// Stand-in for Android Browser Helper's TwaLauncher (com.google.androidbrowserhelper), which no
// registry here serves. It opens the page as a Trusted Web Activity in the device's Custom Tabs
// browser, with a session that reports the tab's navigation events to the given callback; with no
// such browser it opens the page with any app that views links. The completion callback runs once
// the page was handed over.
package com.google.androidbrowserhelper.trusted;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

public class TwaLauncher {
    private final Context mContext;
    private CustomTabsServiceConnection mConnection;

    public TwaLauncher(Context context) {
        mContext = context;
    }

    /**
     * splashScreenStrategy is ignored; the library's launcher shows the splash screen it
     * describes.
     */
    public void launch(final TrustedWebActivityIntentBuilder twaBuilder,
            final CustomTabsCallback customTabsCallback,
            SplashScreenStrategy splashScreenStrategy, final Runnable completionCallback) {
        String browser = CustomTabsClient.getPackageName(mContext, null);
        if (browser == null) {
            openInViewer(twaBuilder, completionCallback);
            return;
        }
        mConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                client.warmup(0);
                CustomTabsSession session = client.newSession(customTabsCallback);
                if (session == null) {
                    openInViewer(twaBuilder, completionCallback);
                    return;
                }
                twaBuilder.build(session).launchTrustedWebActivity(mContext);
                if (completionCallback != null) {
                    completionCallback.run();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!CustomTabsClient.bindCustomTabsService(mContext, browser, mConnection)) {
            mConnection = null;
            openInViewer(twaBuilder, completionCallback);
        }
    }

    private void openInViewer(TrustedWebActivityIntentBuilder twaBuilder, Runnable completionCallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, twaBuilder.getUri());
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        if (completionCallback != null) {
            completionCallback.run();
        }
    }

    /** Unbinds from the browser's service, if bound. */
    public void destroy() {
        if (mConnection != null) {
            mContext.unbindService(mConnection);
            mConnection = null;
        }
    }
}
