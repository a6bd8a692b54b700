/*
 * Drives the analytics and Huawei billing entry points in the order a game session would call
 * them, under Robolectric, printing logs and callback results to stdout rather than asserting
 * anything.
 */
package com.Melvalia;

import android.app.Activity;

import com.alsatra.othersdk.SDK_HuaWei_pay;
import com.alsatra.othersdk.otherClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the game engine's part: the calls its scripts make, in order. Run with -Dtest=GameExample. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playOneSession() throws Exception {
        // Sends android.util.Log output, including the stubs' logs, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UMeng_SDK.init(activity);
        // otherClass.init keeps this callback in guOtherInitCallback for restored purchases.
        otherClass.init(activity, new otherClass.GuOtherInitCallback() {
            public void payQuery(String payName, boolean success) {
                System.out.println("restored purchase: " + payName + " " + success);
            }
        });
        UMeng_SDK.OnResume(activity);
        SDK_HuaWei_pay.onResume(activity);

        UMeng_SDK.StartLevel("1");
        UMeng_SDK.OnTouchDiff(0.35f, 2);
        UMeng_SDK.OnEvent("showshop", "Gift", "15");
        // Name and price come from UMeng_SDK's umeng_name and umeng_price maps under the same key
        // "15" as the shop event.
        SDK_HuaWei_pay.pay(activity, UMeng_SDK.umeng_name.get("15"), String.valueOf(UMeng_SDK.umeng_price.get("15")),
                new SDK_HuaWei_pay.pay_callback_huaWei() {
                    public void paySucess() {
                        System.out.println("pay: success");
                    }

                    public void payFailed(String reason) {
                        System.out.println("pay: failed, " + reason);
                    }
                });
        UMeng_SDK.OnEvent("3", "15", "1");
        UMeng_SDK.FailLevel("1");
        UMeng_SDK.StartLevel("2");
        UMeng_SDK.FinishLevel("2");
        UMeng_SDK.PayMent("0.1", 1);

        UMeng_SDK.OnPause(activity);
        SDK_HuaWei_pay.onPause(activity);
        // Gives the GuddAgentData request threads time to finish before the test ends.
        Thread.sleep(1500);
    }
}
