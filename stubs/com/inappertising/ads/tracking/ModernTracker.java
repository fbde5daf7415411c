package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the ad SDK's tracker, which can't be had here: an event is written to the log,
 * and sent nowhere.
 */
public class ModernTracker {
    public static final String TAG = "ModernTracker";

    public enum TrackEvent {
        CONVERSION
    }

    public static void sendEvent(Context context, TrackEvent event, Map<String, String> parameters) {
        Log.i(TAG, event.name() + " " + parameters);
    }
}
