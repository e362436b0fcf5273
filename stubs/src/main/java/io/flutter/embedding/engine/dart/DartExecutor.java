// Stand-in for the Flutter embedding's DartExecutor (io.flutter.embedding.engine.dart), which no
// registry serves, and for the Dart side of the app's method channels: there is no Dart VM here.
// executeDartEntrypoint marks the entrypoint as running; the platform's channel handlers are kept
// per channel. A driver makes the calls Dart would make with callFromDart and reads the calls that
// the platform made on Dart with callsToDart, in order.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> toDart = new HashMap<>();
    private DartEntrypoint entrypoint;

    /** Which Dart function runs: the default is main() of the app's main library. */
    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        /**
         * Flutter's DartEntrypoint also takes the app bundle path before the function name.
         */
        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            // As in Flutter, an engine runs one entrypoint; a second request is ignored.
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void invokeMethod(String channel, MethodCall call) {
        List<MethodCall> calls = toDart.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            toDart.put(channel, calls);
        }
        calls.add(call);
    }

    /**
     * Makes the call that Dart would make on {@code channel}: the platform's handler gets it with
     * {@code result} (null: the reply is dropped). Without a handler the result hears
     * notImplemented, as Dart would get a MissingPluginException.
     */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        MethodChannel.Result reply = result != null ? result : new MethodChannel.Result() {
            @Override
            public void success(Object value) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        };
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        // The handler runs on the caller's thread, and its exceptions reach the caller; Flutter
        // runs it on the platform thread and replies an error to Dart.
        handler.onMethodCall(new MethodCall(method, arguments), reply);
    }

    /** The calls that the platform made on Dart over {@code channel}, oldest first. */
    public synchronized List<MethodCall> callsToDart(String channel) {
        List<MethodCall> calls = toDart.get(channel);
        return calls == null ? Collections.<MethodCall>emptyList() : new ArrayList<>(calls);
    }
}
