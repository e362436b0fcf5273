package com.melvivik.galrator.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.parse.Parse;

import java.lang.reflect.Method;

/**
 * Robolectric runs this in place of the manifest's ParentStudentApplication (same package, "Test"
 * prefix). It grants the manifest's normal permissions, as an install does (Parse's offline queue
 * watches the network only while it holds them). Parse keeps its set-up for the process and
 * refuses a second one, so each test's application resets it (the SDK's own Parse.destroy) before
 * the app sets it up from the manifest.
 */
public class TestParentStudentApplication extends ParentStudentApplication {

    @Override
    public void onCreate() {
        // Granted before super.onCreate, so Parse's set-up already sees both permissions.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        try {
            // destroy is not public, hence the reflection. It is static, so it is invoked on null.
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
            super.onCreate();
            // Parse's initialize builds its offline queue in a background task, which watches the
            // network only if the application holds the grant when the task runs. Run late, after
            // the next test has reset the grants, it leaves a queue that the next Parse.destroy
            // cannot take down; so the queue is built here, while this application holds the grant.
            Method queue = Parse.class.getDeclaredMethod("getEventuallyQueue");
            queue.setAccessible(true);
            queue.invoke(null);
        } catch (ReflectiveOperationException e) {
            // If a method is missing, the test run fails at start-up instead of running with Parse
            // set up twice.
            throw new IllegalStateException(e);
        }
    }
}
