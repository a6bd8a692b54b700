/* Stand-in for Huawei Mobile Services (no registry serves it): only the members the game calls. */
package com.huawei.hms.support.api.pay;

public class OrderResult {
    private final Integer returnCode;
    private final String requestId;
    public String sign;

    public OrderResult(int returnCode, String requestId) {
        this.returnCode = returnCode;
        this.requestId = requestId;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
