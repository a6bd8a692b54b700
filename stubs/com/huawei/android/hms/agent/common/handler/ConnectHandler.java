/* Stand-in for Huawei Mobile Services (no registry serves it): only the members the game calls. */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
