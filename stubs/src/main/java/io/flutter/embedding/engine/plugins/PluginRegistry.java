// Stand-in for the Flutter embedding's PluginRegistry (io.flutter.embedding.engine.plugins), which
// no registry serves: the plugins of one engine, at most one per plugin class, as in Flutter.
package io.flutter.embedding.engine.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginRegistry {
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();

    /** Adds the plugin unless one of its class is there already (then it is ignored). */
    public synchronized void add(FlutterPlugin plugin) {
        if (!plugins.containsKey(plugin.getClass())) {
            // Unlike Flutter, adding a plugin calls nothing on it.
            plugins.put(plugin.getClass(), plugin);
        }
    }
}
