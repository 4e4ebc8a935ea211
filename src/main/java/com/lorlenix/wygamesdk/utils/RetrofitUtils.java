/*
 * On first use, creates one Retrofit client for the SDK server, whose base URL comes from the
 * wy_base_url string resource. It exposes the bind call: form fields are posted to wx/bind on the
 * io scheduler, and the raw response body goes to the observer on the main thread.
 */
package com.lorlenix.wygamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * SDK服务器的请求
 */
public class RetrofitUtils {
    interface WyApi {
        @FormUrlEncoded
        @POST("wx/bind")
        Observable<ResponseBody> wxBind(@FieldMap Map<String, String> params);
    }

    private static RetrofitUtils instance;
    private final WyApi api;

    private RetrofitUtils() {
        api = new Retrofit.Builder()
                .baseUrl(ResourceUtils.getString(ResourceUtils.getResourceId("wy_base_url", "string")))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WyApi.class);
    }

    /**
     * synchronized keeps two threads from each building a client.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null)
            instance = new RetrofitUtils();
        return instance;
    }

    /**
     * 微信绑定，结果在主线程回调
     */
    public void wxBind(Map<String, String> params, Observer<ResponseBody> observer) {
        // Posting through a main-looper Handler acts as a main-thread scheduler, so the observer
        // may touch views.
        api.wxBind(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(observer);
    }
}
