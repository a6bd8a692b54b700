/*
 * Stand-in for Umeng game analytics (com.umeng.analytics.game.UMGameAgent), which no registry serves:
 * only the members the game calls; each logs, under the tag UMGameAgent, what it would report.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";
    private static long resumedAt;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        resumedAt = System.currentTimeMillis();
        Log.i(TAG, "session resumed");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session time " + (System.currentTimeMillis() - resumedAt) + " ms");
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void onEvent(Context context, String id, Map<String, String> attributes) {
        Log.i(TAG, "event " + id + " " + attributes);
    }
}
