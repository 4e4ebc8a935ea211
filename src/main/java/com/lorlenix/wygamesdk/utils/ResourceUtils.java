/*
 * Finds the running Application by reflection and builds helpers on it: resource lookup by name,
 * strings, URL decoding and opening links in a browser. Every helper calls getContext again rather
 * than keeping a context.
 */
package com.lorlenix.wygamesdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 资源与上下文工具类
 */
public class ResourceUtils {

    /**
     * Nothing hands the SDK a context, so the running application is taken from ActivityThread.
     */
    public static Context getContext() {
        try {
            // currentApplication is static, hence the null receiver; any reflection failure
            // becomes an IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }

    public static int getResourceId(String name, String type) {
        Context context = getContext();
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用浏览器打开链接
     */
    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The application context is not an activity, so starting one from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
