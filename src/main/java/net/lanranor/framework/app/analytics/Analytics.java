package net.lanranor.framework.app.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each event is written to the log
 * under the tag "Analytics".
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void sendClickEvent(String category, String action, String label) {
        Log.i(TAG, "click: " + category + " / " + action + " / " + label);
    }

    public static void sendFavoriteEvent(String screenName, String moduleType, boolean enabled) {
        Log.i(TAG, "favorite: " + screenName + " / " + moduleType + " / " + enabled);
    }

    public static void sendScreenView(String page) {
        Log.i(TAG, "screen: " + page);
    }
}
