// Stand-in for the flutter_inappwebview Flutter plugin's Android class, which no registry serves;
// without a Dart VM it has nothing to serve.
package com.pichillilorenzo.flutter_inappwebview_android;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class InAppWebViewFlutterPlugin implements FlutterPlugin {
}
