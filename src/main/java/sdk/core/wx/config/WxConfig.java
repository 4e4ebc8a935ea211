/*
 * A global, mutable WeChat app id that callers and tests assign directly.
 */
package sdk.core.wx.config;

public class WxConfig {
    public static String appId = "";
}
