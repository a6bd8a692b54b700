/* Stand-in for Huawei Mobile Services (no registry serves it): only the members the game calls. */
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public Integer sdkChannel;
    public String merchantName;
    public String serviceCatalog;
    public String sign;
}
