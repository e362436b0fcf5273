// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter.plugin.common), which no
// registry serves. The real one carries encoded messages between Dart and the platform; here there
// is no Dart VM, so method calls pass as objects: the platform side registers its handler per
// channel and sends calls to the Dart side (see DartExecutor, which plays the Dart side).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** The platform side's handler for calls that Dart makes on {@code channel} (null removes it). */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the platform side to Dart on {@code channel}. */
    void invokeMethod(String channel, MethodCall call);
}
