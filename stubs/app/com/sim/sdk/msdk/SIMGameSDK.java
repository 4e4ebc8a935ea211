// Stand-in for the sign-in and payment SDK (com.sim.sdk.msdk), which can't be had here: it signs
// in with a fresh token, answers every payment unpaid, and asks exit and certification in dialogs.
package com.sim.sdk.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sim.sdk.msdk.api.callback.SIMResultListener;
import com.sim.sdk.msdk.model.pay.MPayInfo;
import com.sim.sdk.msdk.module.init.GetGameConfig;

import java.util.HashMap;
import java.util.UUID;

public class SIMGameSDK {
    public static final String TAG = "SIMGameSDK";
    private static final SIMGameSDK instance = new SIMGameSDK();

    private final String cchid = "1";
    private String appKey;
    /** The billing service's answer: unpaid. */
    private boolean paid = false;
    /** Fired by the SDK's floating window. */
    private SIMResultListener switchAccountListener;
    private SIMResultListener backToLoginListener;

    public static SIMGameSDK getInstance() {
        return instance;
    }

    /** Answers later, on the main looper, as the SDK's server would. */
    public void initSDK(Activity activity, final String appKey, final SIMResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appKey)) {
                    listener.onFail(-1, "appKey is empty");
                } else {
                    SIMGameSDK.this.appKey = appKey;
                    listener.onSuccess(new Bundle());
                }
            }
        });
    }

    public void setSwitchAccountListener(SIMResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToLoginListener(SIMResultListener listener) {
        backToLoginListener = listener;
    }

    public void login(Activity activity, SIMResultListener listener) {
        listener.onSuccess(account());
    }

    public void changeAccount(Activity activity, SIMResultListener listener) {
        listener.onSuccess(account());
    }

    private Bundle account() {
        Bundle bundle = new Bundle();
        bundle.putString("login_token", UUID.randomUUID().toString());
        bundle.putString("appid", appKey);
        bundle.putString("cchid", cchid);
        return bundle;
    }

    public void pay(Activity activity, MPayInfo payInfo, SIMResultListener listener) {
        if (paid) {
            listener.onSuccess(new Bundle());
        } else {
            listener.onFail(-1, "unpaid");
        }
    }

    public void exit(Activity activity, final SIMResultListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("确定", (dialog, which) -> listener.onSuccess(new Bundle()))
                .setNegativeButton("取消", (dialog, which) -> listener.onFail(-1, "cancel"))
                .show();
    }

    public void createRoleInfo(HashMap<String, String> infos) {
        Log.i(TAG, "createRoleInfo " + infos);
    }

    public void enterGameInfo(HashMap<String, String> infos) {
        Log.i(TAG, "enterGameInfo " + infos);
    }

    public void upgradeRoleInfo(HashMap<String, String> infos) {
        Log.i(TAG, "upgradeRoleInfo " + infos);
    }

    public void certification(Activity activity, final SIMResultListener listener) {
        final EditText name = new EditText(activity);
        name.setHint("姓名");
        final EditText idNum = new EditText(activity);
        idNum.setHint("身份证号");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(idNum);
        new AlertDialog.Builder(activity)
                .setTitle("实名认证")
                .setView(form)
                .setPositiveButton("确定", (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name.getText().toString());
                    bundle.putString("idNum", idNum.getText().toString());
                    listener.onSuccess(bundle);
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onFail(-1, "cancel"))
                .show();
    }

    public GetGameConfig getGameConfig() {
        return new GetGameConfig(appKey, cchid, null);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
