package com.alsatra.gusdk;

import android.util.Log;

public class AlsaTra {
    /** The last touch time, in ms, that the engine reported. */
    public static int touchTime;

    /**
     * Stored for later reads; each call overwrites the last value, so only the newest time is
     * kept.
     */
    public static void jidiTime(int time) {
        touchTime = time;
        Log.i("AlsaTra", "jidiTime=" + time);
    }
}
