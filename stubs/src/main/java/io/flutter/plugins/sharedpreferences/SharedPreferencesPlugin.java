// Stand-in for the shared_preferences Flutter plugin's Android class, which no registry serves;
// without a Dart VM it has nothing to serve.
package io.flutter.plugins.sharedpreferences;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class SharedPreferencesPlugin implements FlutterPlugin {
}
