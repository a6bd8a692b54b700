package com.alsatra.othersdk;

import android.app.Activity;

public class otherClass {
    public static GuOtherInitCallback guOtherInitCallback;

    /** Starts the channel layer; the game hands in the callback for restored purchases. */
    public static void init(Activity activity, GuOtherInitCallback callback) {
        // Must be set before SDK_HuaWei_pay.init, which can report a restored purchase before it
        // returns.
        guOtherInitCallback = callback;
        SDK_HuaWei_pay.init(activity, activity);
    }

    public interface GuOtherInitCallback {
        void payQuery(String payName, boolean success);
    }
}
