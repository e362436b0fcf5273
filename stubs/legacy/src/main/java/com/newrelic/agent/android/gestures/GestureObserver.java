// Stand-in for the New Relic agent's gesture observer: it only keeps the screens now started.
package com.newrelic.agent.android.gestures;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class GestureObserver {

    private static final GestureObserver INSTANCE = new GestureObserver();

    private final Set<Object> started = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static GestureObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityOrFragmentStarted(Object screen) {
        started.add(screen);
    }

    public synchronized void onActivityOrFragmentStopped(Object screen) {
        started.remove(screen);
    }
}
