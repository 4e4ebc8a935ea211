/*
 * getBaseUrl cuts at the first '?' ('a/b?x=1' gives 'a/b', and 'a/b' stays as it is);
 * getQueryParam gives a parameter's decoded value, or null.
 */
package com.lorlenix.wygamesdk.utils;

import android.net.Uri;

public class UriParamUtils {
    /**
     * @return the url without its query
     */
    public static String getBaseUrl(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public static String getQueryParam(Uri uri, String name) {
        return uri.getQueryParameter(name);
    }
}
