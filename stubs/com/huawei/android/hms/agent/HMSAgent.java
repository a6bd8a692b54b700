/*
 * Stand-in for Huawei Mobile Services sign-in and billing (no registry serves it): only the members the
 * game calls, answering at once. Billing answers unpaid unless a test's own call sets Pay.signKey.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

public class HMSAgent {
    private static final String TAG = "HMSAgent";
    private static final int UNPAID = 30000;

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        // Calls back at once with success without reaching any service, unlike HMSAgent.connect,
        // which connects to HMS first.
        handler.onConnect(AgentResultCode.HMSAGENT_SUCCESS);
    }

    public static void checkUpdate(Activity activity) {
        Log.i(TAG, "checkUpdate: up to date");
    }

    public static class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
    }

    public static class Game {
        /** What sign-in answers; a test may set a failure code. */
        public static int loginResult = AgentResultCode.HMSAGENT_SUCCESS;

        /**
         * forceLogin is ignored and the answer comes at once, unlike the real login, which can
         * show the sign-in screen.
         */
        public static void login(LoginHandler handler, int forceLogin) {
            Log.i(TAG, "login: " + loginResult);
            handler.onResult(loginResult, loginResult == AgentResultCode.HMSAGENT_SUCCESS
                    ? new GameUserData("sandbox player", "sandbox-1") : null);
        }

        public static void showFloatWindow(Activity activity) {
            Log.i(TAG, "showFloatWindow");
        }

        public static void hideFloatWindow(Activity activity) {
            Log.i(TAG, "hideFloatWindow");
        }
    }

    public static class Pay {
        /** The private key that paid answers are signed with; null, as it starts: unpaid. */
        public static String signKey;

        /**
         * Answers at once without any payment screen, unlike the real HMSAgent.Pay.pay, which
         * opens the checkout UI.
         */
        public static void pay(PayReq request, PayHandler handler) {
            Log.i(TAG, "pay " + request.productName + " " + request.amount + (signKey == null ? ": unpaid" : ": paid"));
            if (signKey == null) {
                handler.onResult(UNPAID, null);
                return;
            }
            PayResultInfo info = new PayResultInfo(AgentResultCode.HMSAGENT_SUCCESS, request.requestId, request.amount);
            info.sign = PaySignUtil.calculateSignString(info, signKey);
            handler.onResult(AgentResultCode.HMSAGENT_SUCCESS, info);
        }

        public static void getOrderDetail(OrderRequest request, GetOrderHandler handler) {
            int code = signKey == null ? UNPAID : AgentResultCode.HMSAGENT_SUCCESS;
            OrderResult result = new OrderResult(code, request.getRequestId());
            if (signKey != null) {
                result.sign = PaySignUtil.calculateSignString(result, signKey);
            }
            handler.onResult(code, result);
        }
    }
}
