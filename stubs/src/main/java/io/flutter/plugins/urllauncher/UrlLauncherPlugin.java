// Stand-in for the url_launcher Flutter plugin's Android class, which no registry serves; without
// a Dart VM it has nothing to serve.
package io.flutter.plugins.urllauncher;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class UrlLauncherPlugin implements FlutterPlugin {
}
