// Stand-in for the Flutter embedding's MethodChannel (io.flutter.plugin.common), which no registry
// serves. A named channel over a BinaryMessenger: the platform sets the handler for calls from
// Dart and invokes methods on Dart. With the stand-in DartExecutor as messenger, a driver makes
// the calls Dart would make (DartExecutor.callFromDart) and reads what reached Dart.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /**
     * Flutter's also has an overload that takes a Result for Dart's reply.
     */
    public void invokeMethod(String method, Object arguments) {
        messenger.invokeMethod(name, new MethodCall(method, arguments));
    }
}
