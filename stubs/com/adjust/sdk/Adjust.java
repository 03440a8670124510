/*
 * Stand-in for the Adjust SDK's entry point: only what AdjustHelper calls. It sends nothing to the
 * ad-attribution service; a tracked event is written to the Android log under the tag "Adjust".
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    static final String TAG = "Adjust";

    private static AdjustConfig _config;

    public static void onCreate(AdjustConfig config) {
        // Stored without the app token check the SDK makes.
        _config = config;
        Log.i(TAG, "started: app token " + config.appToken + " in " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        String text = "token=" + event.eventToken + " revenue=" + event.revenue + " currency="
                + event.currency + " parameters=" + event.callbackParameters;
        if (_config == null) {
            Log.e(TAG, "not started, event dropped: " + text);
            return;
        }
        Log.i(TAG, "event tracked: " + text);
    }
}
