package com.inappertising.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad SDK's SDKManager, which can't be had here: it only counts this app's
 * launches, kept in the app's SharedPreferences. Nothing is shown or sent.
 */
public class SDKManager {
    private static final String PREFS = "inappertising_sdk";
    private static final String COUNT_RUNNING = "count_running";

    /**
     * Called once per launch: counts this launch and returns the running count, from 1.
     */
    public static int getCountRunning(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(COUNT_RUNNING, 0) + 1;
        prefs.edit().putInt(COUNT_RUNNING, count).apply();
        return count;
    }
}
