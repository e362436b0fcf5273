// Stand-in for the Flutter embedding's FlutterFragmentActivity (io.flutter.embedding.android),
// which no registry serves. It attaches to the cached engine that getCachedEngineId names (or
// makes its own and runs Dart's default entrypoint when it names none) and shows a plain
// labelled view in place of the Flutter UI, which is not rebuilt.
package io.flutter.embedding.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException(
                        "The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                                + engineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        }
        TextView placeholder = new TextView(this);
        placeholder.setText("Flutter UI (stand-in: no Dart VM)");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x02, 0x56, 0x9B));
        setContentView(placeholder);
    }

    /** The id of the cached engine to attach to, or null to make a new engine. */
    public String getCachedEngineId() {
        // Always null here; the embedding's reads the cached engine id from the launching intent.
        return null;
    }
}
