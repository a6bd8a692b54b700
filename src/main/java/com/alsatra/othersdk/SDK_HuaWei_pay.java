/*
 * Drives in-app payment through the Huawei HMS agent. init reads the app, merchant and key
 * settings, connects, logs in, and re-checks any order left in the "huaweipay" preference by an
 * earlier run. pay records the goods and price, then either logs in again or sends a signed
 * PayReq, saving "productName,orderId" before the request goes out. Unclear results are confirmed
 * by signed order queries that retry once a second. The two-argument queries report to the
 * caller's pay_callback_huaWei, while the one-argument ones report a restored order through
 * otherClass. All state is static, so init must run before pay.
 */
package com.alsatra.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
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

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SDK_HuaWei_pay {
    /**
     * These configuration values start empty and are filled from TelephoneUtils in init. The
     * private key signs every PayReq and OrderRequest, and the public key checks every signed
     * result.
     */
    protected static String appId = "";
    protected static String payId = "";
    protected static String BUO_SECRET = "";
    protected static String PAY_RSA_PRIVATE = "";
    protected static String PAY_RSA_PUBLIC = "";
    protected static String company = "";
    /**
     * init sets this to 2 when the "ishengshu" setting is "0", and to 1 for any other value.
     */
    protected static int PAY_ORI = 2;

    protected static int denglu = 0;//0-没登录，1-登录了
    /**
     * Set by the login callback. pay reads it to decide whether to log in again before paying.
     */
    protected static boolean loginFailed = false;
    /**
     * Is 1 while a pay() call is in progress. Login callbacks use it to resume or fail that
     * payment, and the query callbacks use it to decide whether to drop the saved order.
     */
    protected static int isPay = 0;
	/**
	 * Kept here so that a login that finishes after pay() can resend the same goods and price.
	 */
	protected static String goodsNames = "";
	protected static String price = "";

    protected static pay_callback_huaWei pay_cb;
    protected static Activity mActivity = null;
    protected static Context mContext = null;


    /**
     * Both point at the "huaweipay" preference file. createPayReq writes the pending order to it
     * and success paths clear it.
     */
    protected static SharedPreferences sp;
    protected static SharedPreferences.Editor editor;

    /**
     * The retry window in queryOrderDelayed is measured from this time.
     */
    private static long mPayTime;

    /**
     * 3600000 ms is one hour.
     */
    private static long mQueryTimeout = 3600000;
    private static String payRequestId = "";
    /**
     * The product name of an order restored from preferences. The one-argument queryOrder reports
     * it on success.
     */
    public static String payName = "";

    protected static void init(Application app) {
    }

    /**
     * Must run before pay. It fills the keys and opens sp, which createPayReq needs when it saves
     * the order.
     */
    protected static void init(final Context context, Activity activi) {
        mActivity = activi;
        mContext = context;




        appId = TelephoneUtils.getStrValue(mContext,"appId");
        payId = TelephoneUtils.getStrValue(mContext,"payId");
        BUO_SECRET = TelephoneUtils.getStrValue(mContext,"BUO_SECRET");
        PAY_RSA_PRIVATE = TelephoneUtils.getStrValue(mContext,"PAY_RSA_PRIVATE");
        PAY_RSA_PUBLIC = TelephoneUtils.getStrValue(mContext,"PAY_RSA_PUBLIC");
        company = TelephoneUtils.getStrValue(mContext,"company");

       // Mode 0 is Context.MODE_PRIVATE. The null checks keep any existing instances if init runs
       // again.
       if(sp == null) sp = mActivity.getSharedPreferences("huaweisdk", 0);
       if(editor == null) editor = sp.edit();

        String ishengshu = TelephoneUtils.getStrValue(mContext,"ishengshu");
        if(ishengshu.equals("0")){
            PAY_ORI = 2;
        }else{
            PAY_ORI = 1;
        }

        // Read before the HMS connection starts, so a pending order from the last run is known
        // before login.
        String savedOrder = sp.getString("huaweipay", null);

        //HMSAgent init
        HMSAgent.init(mActivity);

        Log.i("jill", "game="+appId+"/"+payId+"/"+PAY_RSA_PUBLIC+"/"+company+"/"+ishengshu);

        //connect to huawei service APK
        HMSAgent.connect(mActivity, new ConnectHandler() {
            public void onConnect(int rst) {
            }
        });

        HMSAgent.checkUpdate(mActivity);

        login();

        // an order saved before the app was closed is checked again
        if(savedOrder != null){
            // The saved form is "productName,orderId", so field 0 becomes payName and field 1
            // becomes the request id.
            String[] strs = savedOrder.split(",");
            int len = strs.length;
            for(int i = 0;i<len;i++) {
                payName = strs[0];
                payRequestId = strs[1];
            }
            // Uses the one-argument query, which reports through otherClass instead of a pay
            // callback.
            queryOrder(payRequestId);
        }
    }

    private static  void login(){
        // On success, a payment waiting on login (isPay 1) is resent with the stored goodsNames
        // and price. On failure, that payment is failed through pay_cb. onChange simply logs in
        // again.
        HMSAgent.Game.login(new LoginHandler() {
            public void onResult(int retCode, GameUserData userData) {
                if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && userData != null) {
                    Log.i("jill",
                            "game login: onResult: retCode=" + retCode + "  user=" + userData.getDisplayName() + "|"
                                    + userData.getPlayerId() + "|" + userData.getIsAuth() + "|"
                                    + userData.getPlayerLevel());
                    loginFailed = false;
                    if(isPay==1)//登录成功后 调下拉接口
                    {
                        huaweipay(goodsNames,price);
                    }
                } else {
                    Log.i("jill", "game login: onResult: retCode=" + retCode);
                    loginFailed = true;
                    if(isPay==1)
                    {
                        pay_cb.payFailed("登录失败");
                    }
                }
            }
            public void onChange() {
                Log.i("jill", "game login: login changed!");
                login();
            }
        }, 1);
    }

    /**
     * Stores the callback and order details first, because the login callback may be the one that
     * sends the payment.
     */
    public static void pay(Activity activi, String goodsName, String prices, pay_callback_huaWei pay_callback) {
		pay_cb = pay_callback;

        goodsNames =  goodsName;
        price =  prices;
        isPay = 1;

        if(loginFailed){
            login();
        }else{
        	huaweipay(goodsName,prices);
        }
}
    /**
     * @brief PayHandler
     */
    private static PayHandler payHandler = new PayHandler() {
        // A success with a valid signature ends the payment and removes the saved order. A success
        // with a bad signature, or one of the three listed codes, is settled by a server query.
        // Any other code fails the payment and drops the saved order.
        public void onResult(int retCode, PayResultInfo payInfo) {
            if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS && payInfo != null) {
                boolean checkRst = PaySignUtil.checkSign(payInfo, PAY_RSA_PUBLIC);
                Log.i("jill", "game pay: onResult: pay success and checksign=" + checkRst);
                if (checkRst) {
                    pay_cb.paySucess();

                    isPay = 0;
                    if(editor!=null) {
                        editor.remove("huaweipay");
                        editor.commit();
                    }
                } else {
                    queryOrder(payInfo.getRequestId(), pay_cb);
                }
            } else if (retCode == -1005 ||
                    retCode == 30002 ||
                    retCode == 30005) {
                queryOrder(payInfo.getRequestId(), pay_cb);
            } else {
                Log.i("jill", "game pay: onResult: pay fail=" + retCode);
                isPay = 0;
                if(editor!=null) {
                    editor.remove("huaweipay");
                    editor.commit();
                }
                pay_cb.payFailed("game pay: onResult: pay fail=" + retCode);
            }
        }
    };

    /**
     * prices must parse as a float. For example, "6" becomes 6.0f, which createPayReq formats as
     * "6.00".
     */
    private static void huaweipay(String goodsName,String prices){
        Log.i("jill", "to after payId=" + payId);
        //after the login succeeded, we could use the huawei account for payment.
        HMSAgent.Pay.pay(createPayReq(goodsName,Float.valueOf(prices)), payHandler);
    }
    /**
     * @param productName
     * @param totalAmount
     * @return
     * @Title: createPayReq
     * @Description: create PayReq instance
     */
    private static PayReq createPayReq(String productName, float totalAmount) {
        // create an instance of PayReq
        PayReq payReq = new PayReq();

        // create the order id field
        DateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        // nextInt() % 100000 lies between -99999 and 99999, and a negative result is flipped. For
        // example, -4217 becomes 4217 and is padded to "04217".
        int oid = new SecureRandom().nextInt() % 100000;
        if (oid < 0) {
            oid = -oid;
        }
        // The 17-character timestamp plus the 5-digit suffix gives a 22-character request id.
        final String orderId = df.format(new Date()) + String.format("%05d", oid);

        // create the price field
        String price = String.format("%.2f", totalAmount);

        // put the payment parameters in custom order
        payReq.productName = productName;
        payReq.productDesc = productName; //describe in game
        payReq.merchantId = payId; //pay account
        payReq.applicationID = appId; //app id
        payReq.amount = price; //the amount used to buy the product
        payReq.requestId = orderId;
        payReq.sdkChannel = 1;
        payReq.merchantName = company;

        payReq.serviceCatalog = "X6";

        // The order is saved before signing and sending. If the app dies mid-payment, init finds
        // it and queries it on the next start.
        if(editor == null) editor = sp.edit();
        editor.putString("huaweipay",productName+","+orderId);
        editor.commit();
        Log.i("jill", "pay before putin requestId=" + orderId);


        // get the signature string according PaySign
        payReq.sign = PaySignUtil.calculateSignString(payReq, PAY_RSA_PRIVATE);

        Log.d("jill", "createPayReq end");
        return payReq;

    }

    /**
     * 查单接口
     */
    private static void queryOrder(final String requestId,final pay_callback_huaWei gamePayCallback) {
        // The query is signed with the private key over the request id, time, key type and
        // merchant id. That is why sign is set last.
        OrderRequest or = new OrderRequest();
        Log.d("jill", "game checkPay: begin=" + requestId);
        or.setRequestId(requestId);
        or.setTime(String.valueOf(System.currentTimeMillis()));
        or.setKeyType("1");
        or.setMerchantId(payId);
        or.sign = PaySignUtil.calculateSignString(or, PAY_RSA_PRIVATE);

        HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
            public void onResult(int retCode, OrderResult checkPayResult) {
                Log.d("jill", "game checkPay: requId=" + requestId + "  retCode=" + retCode);
                // The result is acted on only when the returned object exists and its own return
                // code matches retCode. Anything else is treated as not yet known and retried.
                if (checkPayResult != null && checkPayResult.getReturnCode() == retCode) {
                    if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                        boolean checkRst = PaySignUtil.checkSign(checkPayResult, PAY_RSA_PUBLIC);
                        if (checkRst) {
                            Log.d("jill", "queryOrder pay sucess");
                            gamePayCallback.paySucess();
                            isPay = 0;
                            if(editor!=null) {
                                // clear() wipes every key in the "huaweipay" file, not just the
                                // "huaweipay" entry.
                                editor.clear();
                                editor.commit();
                            }
                        } else {
                            Log.d("jill", "queryOrder pay failed");
                            gamePayCallback.payFailed("验证签名失败，支付失败");
                            // The saved order is dropped only while a pay() call is active.
                            // Otherwise it stays for a later query.
                            if(isPay == 1&&editor!=null) {
                                editor.remove("huaweipay");
                                editor.commit();
                            }
                        }
                    } else if (retCode == 30012 ||
                            retCode == 30013 ||
                            retCode == 30002) {
                        // These codes and 30005 schedule another query instead of reporting a
                        // result.
                        queryOrderDelayed(requestId, gamePayCallback);
                    } else if (retCode == 30005) {
                        queryOrderDelayed(requestId, gamePayCallback);

                    } else {
                        gamePayCallback.payFailed("支付失败");
                        if(isPay == 1&&editor!=null) {
                            editor.remove("huaweipay");
                            editor.commit();
                        }
                    }
                } else {
                    queryOrderDelayed(requestId, gamePayCallback);
                }
            }
        });
    }


    /**
     * Queries the order again after one second, as long as the query timeout
     * has not passed.
     */
    private static void queryOrderDelayed(final String requestId, final pay_callback_huaWei gamePayCallback) {
        // new Handler() binds to the looper of the calling thread, and the retry runs there 1000
        // ms later. Retries stop once the time since mPayTime reaches mQueryTimeout.
        if (System.currentTimeMillis() - mPayTime < mQueryTimeout) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryOrder(requestId, gamePayCallback);
                }
            }, 1000L);
        }
    }








    /**
     * 查单接口
     */
    private static void queryOrder(final String requestId) {
        OrderRequest or = new OrderRequest();
        Log.d("jill", "game checkPay: begin=" + requestId);
        or.setRequestId(requestId);
        or.setTime(String.valueOf(System.currentTimeMillis()));
        or.setKeyType("1");
        or.setMerchantId(payId);
        or.sign = PaySignUtil.calculateSignString(or, PAY_RSA_PRIVATE);

        HMSAgent.Pay.getOrderDetail(or, new GetOrderHandler() {
            public void onResult(int retCode, OrderResult checkPayResult) {
                Log.d("jill", "game checkPay: requId=" + requestId + "  retCode=" + retCode);
                if (checkPayResult != null && checkPayResult.getReturnCode() == retCode) {
                    if (retCode == HMSAgent.AgentResultCode.HMSAGENT_SUCCESS) {
                        boolean checkRst = PaySignUtil.checkSign(checkPayResult, PAY_RSA_PUBLIC);
                        if (checkRst) {
                            Log.d("jill", "queryOrder pay sucess");
                            otherClass.guOtherInitCallback.payQuery(payName,true);
                            if(editor!=null) {
                                // As in the callback version, clear() empties the whole preference
                                // file.
                                editor.clear();
                                editor.commit();
                            }
                        } else {
                            Log.d("jill", "queryOrder pay failed");
                            if(editor!=null) {
                                editor.remove("huaweipay");
                                editor.commit();
                            }
                        }
                    } else if (retCode == 30012 ||
                            retCode == 30013 ||
                            retCode == 30002) {
                        queryOrderDelayed(requestId);
                    } else if (retCode == 30005) {
                        queryOrderDelayed(requestId);

                    } else {
                        if(editor!=null) {
                            editor.remove("huaweipay");
                            editor.commit();
                        }
                    }
                } else {
                    queryOrderDelayed(requestId);
                }
            }
        });
    }


    /**
     * Queries the saved order again after one second, as long as the query
     * timeout has not passed.
     */
    private static void queryOrderDelayed(final String requestId) {
        // Same one-second, time-bounded retry as the callback version, but it re-enters the
        // one-argument query.
        if (System.currentTimeMillis() - mPayTime < mQueryTimeout) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryOrder(requestId);
                }
            }, 1000L);
        }
    }










    /**
     * Meant to be called from the Activity's onResume, with onPause hiding the window again.
     */
    public static void onResume(Activity activi) {
            HMSAgent.Game.showFloatWindow(activi);
    }

    public static void onPause(Activity activi) {
        HMSAgent.Game.hideFloatWindow(activi);
    }

    public static void onDestroy(Activity activi) {

    }

    /**
     * The method names paySucess and payFailed are what payHandler and the callback queries call.
     * payFailed receives a readable reason.
     */
    public interface pay_callback_huaWei {
        void paySucess();
        void payFailed(String reason);
    }

}
