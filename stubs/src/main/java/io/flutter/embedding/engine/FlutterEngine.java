// Stand-in for the Flutter embedding's FlutterEngine (io.flutter.embedding.engine), which no
// registry serves. The engine that runs the Flutter UI is not rebuilt: this one holds the Dart
// executor (the channels' messenger, see DartExecutor) and the plugin registry.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry();

    /**
     * Starts nothing; the embedding's constructor loads and attaches the native engine.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
