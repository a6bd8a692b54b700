/* Stand-in for Huawei Mobile Services (no registry serves it): only the members the game calls. */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
    private final Integer returnCode;
    private final String requestId;
    private final String amount;
    public String sign;

    public PayResultInfo(int returnCode, String requestId, String amount) {
        this.returnCode = returnCode;
        this.requestId = requestId;
        this.amount = amount;
    }

    public String getRequestId() {
        return requestId;
    }
}
