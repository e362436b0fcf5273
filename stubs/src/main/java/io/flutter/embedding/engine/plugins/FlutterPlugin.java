// Stand-in for the Flutter embedding's FlutterPlugin interface (io.flutter.embedding.engine.plugins),
// which no registry serves. Without a Dart VM a plugin has nothing to serve; an engine keeps the
// plugins added to it.
package io.flutter.embedding.engine.plugins;

/**
 * Flutter's interface declares onAttachedToEngine and onDetachedFromEngine; this one declares
 * nothing.
 */
public interface FlutterPlugin {
}
