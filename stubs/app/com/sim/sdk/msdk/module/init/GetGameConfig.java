// Stand-in for the sign-in and payment SDK's game config (com.sim.sdk.msdk), which can't be had here.
package com.sim.sdk.msdk.module.init;

public class GetGameConfig {
    private final String appid;
    private final String cchid;
    private final String mdid;

    public GetGameConfig(String appid, String cchid, String mdid) {
        this.appid = appid;
        this.cchid = cchid;
        this.mdid = mdid;
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }

    public String getMdid() {
        return mdid;
    }
}
