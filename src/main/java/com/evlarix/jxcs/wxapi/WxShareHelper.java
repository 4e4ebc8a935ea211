/*
 * Builds WeChat share requests for an image or a web page and sends them to a chat session through
 * a newly created IWXAPI. Both share methods skip all work when WxConfig.appId is empty, and log
 * and return when WeChat is not installed. compressBitmap turns the image thumbnail into PNG
 * bytes, and buildUniqueId gives image requests a time-stamped transaction id.
 */
package com.evlarix.jxcs.wxapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorlenix.wygamesdk.utils.MessageLogger;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import sdk.core.wx.config.WxConfig;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具辅助类
 */
public class WxShareHelper {

    /**
     * 微信分享图片
     *
     * @param extras          未使用
     * @param isShouldRecycle 未使用
     * @param shareBitmap     分享的图片，分享后被回收
     */
    public static void shareImage(String extras, boolean isShouldRecycle, Bitmap shareBitmap) {
        // With an empty app id this method returns silently, while shareWebpage logs a parameter
        // error instead.
        if (!TextUtils.isEmpty(WxConfig.appId)) {
            IWXAPI api = WXAPIFactory.createWXAPI(ResourceUtils.getContext(), WxConfig.appId);
            if (!api.isWXAppInstalled()) {
                MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_no_install_wx", "string")));
                return;
            }

            WXImageObject mediaObject = new WXImageObject(shareBitmap);

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = mediaObject;
            // The 200x200 thumbnail must be scaled from shareBitmap before the recycle call below,
            // because a recycled bitmap can no longer be read.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(shareBitmap, 200, 200, true);
            shareBitmap.recycle();
            // compressBitmap is told to recycle the thumbnail, so both the caller's bitmap and the
            // thumbnail are recycled before the request is sent.
            message.thumbData = compressBitmap(thumbBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildUniqueId("img");
            req.message = message;
            // WXSceneSession targets a chat, not the moments timeline or favorites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }

    }

    /**
     * 微信分享网页
     *
     * @param url         网页地址
     * @param title       标题
     * @param description 描述
     * @param bitmap      缩略图
     */
    public static void shareWebpage(String url, String title, String description, Bitmap bitmap) {
        if (!TextUtils.isEmpty(WxConfig.appId)) {
            IWXAPI api = WXAPIFactory.createWXAPI(ResourceUtils.getContext(), WxConfig.appId);
            if (!api.isWXAppInstalled()) {
                MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_no_install_wx", "string")));
                return;
            }

            WXWebpageObject mediaObject = new WXWebpageObject();
            mediaObject.webpageUrl = url;

            WXMediaMessage message = new WXMediaMessage(mediaObject);
            message.title = title;
            message.description = description;
            message.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Unlike image shares, web-page shares always use this fixed transaction string.
            req.transaction = "webpage";
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_login_parameter_error", "string")));
        }
    }

    /**
     * Appends the current millisecond time to the key: key "img" at time 123 gives "img123", and a
     * null key yields just the digits. Two calls within the same millisecond return the same id.
     */
    private static String buildUniqueId(String key) {
        if (key == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return key + System.currentTimeMillis();
    }

    public static byte[] compressBitmap(Bitmap bitmap, boolean isShouldRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compression has written its bytes; when the flag is
        // true, callers must not use it afterwards.
        if (isShouldRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
