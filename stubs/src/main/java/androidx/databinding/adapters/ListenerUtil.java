// Stand-in for androidx.databinding's adapters library (databinding-adapters), which no registry
// here serves. Remembers the listener that an adapter last set on a view under a key, so that
// the adapter can remove it before adding the next one.
package androidx.databinding.adapters;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * String keys here; the library's trackListener keys by an int resource id.
 */
public class ListenerUtil {
    private static final Map<View, Map<String, Object>> sListeners = new WeakHashMap<>();

    private ListenerUtil() {
    }

    /** Stores listener (or clears it when null) and returns the one stored before, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, String key) {
        synchronized (sListeners) {
            Map<String, Object> listeners = sListeners.get(view);
            if (listeners == null) {
                if (listener == null) {
                    return null;
                }
                listeners = new HashMap<>();
                sListeners.put(view, listeners);
            }
            return (T) (listener == null ? listeners.remove(key) : listeners.put(key, listener));
        }
    }
}
