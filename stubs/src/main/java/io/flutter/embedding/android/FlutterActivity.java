// Stand-in for the Flutter embedding's FlutterActivity (io.flutter.embedding.android), which no
// registry serves: only its intent builder for a cached engine is named by the app.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(cachedEngineId);
    }

    /**
     * No build method, unlike the embedding's builder.
     */
    public static class CachedEngineIntentBuilder {
        protected final String cachedEngineId;

        protected CachedEngineIntentBuilder(String cachedEngineId) {
            this.cachedEngineId = cachedEngineId;
        }
    }
}
