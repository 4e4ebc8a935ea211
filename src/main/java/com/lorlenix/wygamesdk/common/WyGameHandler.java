/*
 * Builds the SDK's web pages. popupWebView shows, in an overlay dialog, the page named by the url
 * query parameter of a clicked link. createWebView, which the sidebar also uses, makes a
 * JavaScript-enabled WebView that hands every link the page follows to ClickActionHandler.
 */
package com.lorlenix.wygamesdk.common;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.wygamesdk.utils.ClickActionHandler;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.UriParamUtils;

public class WyGameHandler {
    /**
     * 打开web窗口，页面为点击url的url参数
     */
    public static void popupWebView(String url) {
        Context context = ResourceUtils.getContext();
        Dialog dialog = new Dialog(context);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.setContentView(createWebView(context, ResourceUtils.decodeUrl(UriParamUtils.getQueryParam(Uri.parse(url), "url"))));
        dialog.show();
    }

    /**
     * SDK的WebView，页面打开的链接交给ClickActionHandler处理
     */
    public static WebView createWebView(Context context, String url) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                ClickActionHandler.handleClickUrl(link);
                // Returning true keeps the WebView from loading the link itself.
                return true;
            }
        });
        webView.loadUrl(url);
        return webView;
    }
}
