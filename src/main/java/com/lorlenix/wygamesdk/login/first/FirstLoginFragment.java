package com.lorlenix.wygamesdk.login.first;

/**
 * SDK登录前置页
 */
public class FirstLoginFragment {
    /**
     * 正在用微信登录SDK
     */
    public static boolean isWxLogin = false;
    /**
     * 微信登录code的保存键
     */
    public static final String wxCodeKey = "wx_code";
}
