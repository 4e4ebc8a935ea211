/*
 * Routes a URL clicked in an H5 page to one action: a web pop-up, opening or closing the
 * floating-ball sidebar, opening a link, or a WeChat share. Branches are tried in order against
 * string resources, so the first one that matches wins. For shares, the appid query parameter can
 * overwrite the static WxConfig.appId that WxShareHelper and WXEntryActivity read. Bitmap loading
 * and the share call run on a new thread.
 */
package com.lorlenix.wygamesdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlenix.wygamesdk.ball.FloatingMagnetView;
import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.evlarix.jxcs.wxapi.WxShareHelper;

import sdk.core.wx.config.WxConfig;

/**
 * H5业务动作后的回调
 *
 */
public class ClickActionHandler {
    /**
     * 处理H5页面上添加消息点击启动url
     *
     * @param url 点击的url
     */
    public static void handleClickUrl(String url) {
        String baseUrl = UriParamUtils.getBaseUrl(url);

        if (baseUrl.equals(ResourceUtils.getString(ResourceUtils.getResourceId("wy_click_popup_web_view", "string")))) {
            /* 打开web窗口 */
            WyGameHandler.popupWebView(url);
        } else if (baseUrl.equals(ResourceUtils.getString(ResourceUtils.getResourceId("wy_click_open_center", "string")))) {
            /* 打开悬浮球侧边栏 */
            Uri uri = Uri.parse(url);
            String urlServiceCenter = UriParamUtils.getQueryParam(uri, "url");
            // The optional url parameter is decoded before use; when it is absent the sidebar
            // opens with an empty string.
            FloatingMagnetView.initFloatBallSidebar(!TextUtils.isEmpty(urlServiceCenter) ? ResourceUtils.decodeUrl(urlServiceCenter) : "");
        } else if (url.startsWith(ResourceUtils.getString(ResourceUtils.getResourceId("wy_click_close_center", "string")))) {
            /* 关闭悬浮球侧边栏 */
            FloatingMagnetView.removeFloatBallSidebar();
        } else if (baseUrl.startsWith("http")) {
            /* 打开链接 */
            ResourceUtils.openUrl(url);
        }else if (url.startsWith(ResourceUtils.getString(ResourceUtils.getResourceId("wy_app_wx_share","string")))) {
            // 打开微信分享
            if (baseUrl.equals(ResourceUtils.getString(ResourceUtils.getResourceId("wy_app_wx_share","string")))) {
                final Uri uri = Uri.parse(url);
                String requestType = UriParamUtils.getQueryParam(uri, "type");
                String appid = StringUtils.sanitize(UriParamUtils.getQueryParam(uri, "appid"));
                // The shared app id is replaced only when the link supplies a non-empty one;
                // otherwise the current value is kept.
                if (!TextUtils.isEmpty(appid))
                    WxConfig.appId = appid;
                Thread thread = null;
                // Any type other than image or webpage leaves thread null, so nothing starts.
                switch (requestType){
                    case "image":{
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A null bitmap skips the share without logging anything.
                                Bitmap bitmap = ImageLoader.loadBitmap(ResourceUtils.decodeUrl(UriParamUtils.getQueryParam(uri, "url")));
                                if (bitmap != null)
                                    WxShareHelper.shareImage("", false, bitmap);
                            }
                        });
                        break;
                    }
                    case "webpage": {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // This local url shadows the method parameter: it is the decoded
                                // share target, not the clicked link.
                                String url = ResourceUtils.decodeUrl(UriParamUtils.getQueryParam(uri, "url"));
                                String title = UriParamUtils.getQueryParam(uri, "title");
                                String content = UriParamUtils.getQueryParam(uri, "content");
                                Bitmap bitmap = ImageLoader.loadBitmap(ResourceUtils.decodeUrl(UriParamUtils.getQueryParam(uri, "image")));
                                // An empty title or content falls back to the literal strings
                                // "title" and "content".
                                WxShareHelper.shareWebpage(url, !TextUtils.isEmpty(title) ? title : "title", !TextUtils.isEmpty(content) ? content : "content", bitmap);
                            }
                        });
                        break;
                    }
                }
                if (thread != null)
                    thread.start();
            }
        }
    }
}
