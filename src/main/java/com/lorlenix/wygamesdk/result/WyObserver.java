/*
 * Keeps the last value that onNext delivers and ignores subscription, errors and completion;
 * getBody then parses that value, which must be an OkHttp ResponseBody, as JSON with Gson.
 */
package com.lorlenix.wygamesdk.result;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * SDK请求的观察者，保存收到的响应
 */
public class WyObserver<T> implements Observer<T> {
    private T response;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T response) {
        this.response = response;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * 把响应的JSON解析为指定的类
     */
    public <B> B getBody(Class<B> type) throws IOException {
        // string() consumes the body, so call this once per response and only after onNext.
        return new Gson().fromJson(((ResponseBody) response).string(), type);
    }
}
