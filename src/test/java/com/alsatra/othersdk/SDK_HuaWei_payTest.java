/*
 * Exercises SDK_HuaWei_pay's sign-in, pay and saved-order check against the HMSAgent stub, which
 * answers synchronously, so results can be asserted right after each call. The test class is
 * itself the pay and restore callback and records each call as a string in results. Static state
 * in SDK_HuaWei_pay and HMSAgent is reset before each test, so one test's login result or paid
 * setting cannot carry into the next.
 */
package com.alsatra.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDK_HuaWei_payTest
        implements SDK_HuaWei_pay.pay_callback_huaWei, otherClass.GuOtherInitCallback {
    private final List<String> results = new ArrayList<String>();
    private Activity activity;
    private SharedPreferences prefs;

    public void paySucess() {
        results.add("paySucess");
    }

    public void payFailed(String reason) {
        results.add("payFailed " + reason);
    }

    public void payQuery(String payName, boolean success) {
        results.add("payQuery " + payName + " " + success);
    }

    @Before
    public void setUp() {
        SDK_HuaWei_pay.sp = null;
        SDK_HuaWei_pay.editor = null;
        SDK_HuaWei_pay.loginFailed = false;
        SDK_HuaWei_pay.isPay = 0;
        // A null signKey makes the stub answer unpaid; tests that expect success set a key
        // afterwards.
        HMSAgent.Pay.signKey = null;
        HMSAgent.Game.loginResult = HMSAgent.AgentResultCode.HMSAGENT_SUCCESS;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is the preferences file in which the tests expect a pending order to be kept under
        // "huaweipay".
        prefs = activity.getSharedPreferences("huaweisdk", 0);
    }

    /**
     * init always comes before pay, and its login is counted along with any retry.
     */
    private void pay() {
        otherClass.init(activity, this);
        SDK_HuaWei_pay.pay(activity, "新手礼包", "0.1", this);
    }

    /**
     * Counts exact matches, not prefixes, so a repeated call such as a second login shows up as 2.
     */
    private static int logs(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) count++;
        }
        return count;
    }

    @Test
    public void initReadsSettingsAndSignsIn() {
        otherClass.init(activity, this);
        assertEquals("10012345", SDK_HuaWei_pay.appId);
        assertEquals("890086000", SDK_HuaWei_pay.payId);
        assertEquals("Sandbox Games", SDK_HuaWei_pay.company);
        assertEquals(2, SDK_HuaWei_pay.PAY_ORI);
        assertFalse(SDK_HuaWei_pay.loginFailed);
        assertEquals(1, logs("HMSAgent", "login: 0"));
        SDK_HuaWei_pay.onResume(activity);
        SDK_HuaWei_pay.onPause(activity);
        assertEquals(1, logs("HMSAgent", "showFloatWindow"));
        assertEquals(1, logs("HMSAgent", "hideFloatWindow"));
    }

    @Test
    public void unpaidFails() {
        pay();
        // 30000 is the stub's unpaid code and appears in the failure reason; no order is left
        // saved.
        assertEquals(Arrays.asList("payFailed game pay: onResult: pay fail=30000"), results);
        assertFalse(prefs.contains("huaweipay"));
    }

    @Test
    public void paidSucceeds() {
        // Signing with the game's own private key makes the answer pass the signature check, so
        // the pay succeeds.
        HMSAgent.Pay.signKey = SDK_HuaWei_pay.PAY_RSA_PRIVATE;
        pay();
        assertEquals(Arrays.asList("paySucess"), results);
        assertFalse(prefs.contains("huaweipay"));
    }

    @Test
    public void answerSignedWithAnotherKeyFails() throws Exception {
        // A fresh key of the right format whose signature cannot match, so only verification
        // fails.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        HMSAgent.Pay.signKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        pay();
        assertEquals(Arrays.asList("payFailed 验证签名失败，支付失败"), results);
    }

    @Test
    public void refusedSignInIsTriedAgainAtPay() {
        HMSAgent.Game.loginResult = 7;
        pay();
        // There are two logins, one at init and a retry at pay; the retry also fails and ends the
        // purchase.
        assertEquals(2, logs("HMSAgent", "login: 7"));
        assertEquals(Arrays.asList("payFailed 登录失败"), results);
    }

    @Test
    public void savedOrderIsCheckedAtInit() {
        // A pending order saved before init; its first comma field comes back as payName in
        // payQuery.
        prefs.edit().putString("huaweipay", "name,2026121200000000012345").commit();
        HMSAgent.Pay.signKey = SDK_HuaWei_pay.PAY_RSA_PRIVATE;
        otherClass.init(activity, this);
        assertEquals(Arrays.asList("payQuery name true"), results);
        // Once the order is confirmed, the whole preferences file is emptied.
        assertTrue(prefs.getAll().isEmpty());

        prefs.edit().putString("huaweipay", "name,2026121200000000012345").commit();
        HMSAgent.Pay.signKey = null;
        results.clear();
        otherClass.init(activity, this);
        // An unpaid answer reports no restore, yet the saved order is still removed.
        assertTrue(results.isEmpty());
        assertFalse(prefs.contains("huaweipay"));
    }
}
