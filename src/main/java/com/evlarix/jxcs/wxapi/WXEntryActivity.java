/*
 * Receives the WeChat SDK's callbacks for authorization, account binding and sharing, then closes
 * itself. onCreate builds an IWXAPI from the shared WxConfig.appId and hands it the launching
 * intent, which makes the SDK call onResp. onResp chooses the outcome from the error code and
 * response type. The static flag FirstLoginFragment.isWxLogin decides where an auth code goes:
 * during SDK login it is saved to preferences, otherwise bindWechat posts it to the server.
 */
package com.evlarix.jxcs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import com.lorlenix.wygamesdk.ball.FloatBallSidebarFrameLayout;
import com.lorlenix.wygamesdk.ball.FloatingMagnetView;
import com.lorlenix.wygamesdk.bean.result.ResultWxBind.ResultWxBindBody;
import com.lorlenix.wygamesdk.login.first.FirstLoginFragment;
import com.lorlenix.wygamesdk.result.WyObserver;
import com.lorlenix.wygamesdk.utils.MessageLogger;
import com.lorlenix.wygamesdk.utils.PreferenceHelper;
import com.lorlenix.wygamesdk.utils.RequestParamsBuilder;
import com.lorlenix.wygamesdk.utils.ResourceUtils;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.ToastUtils;
import sdk.core.wx.config.WxConfig;

/**
 * 微信回调的Activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and used only there, to dispatch the launching intent to this handler.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The false argument turns off the SDK's app-signature check. The app id is the static
        // WxConfig.appId, which ClickActionHandler overwrites when a share link carries a
        // non-empty appid.
        this.wxApi = WXAPIFactory.createWXAPI(this, WxConfig.appId, false);
        try {
            // handleIntent parses the intent and calls onReq or onResp on this object; any
            // exception is printed instead of propagating out of onCreate.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Sets the sidebar's static isBackEnable flag to true for every response, before any
        // branch can return.
        FloatBallSidebarFrameLayout.isBackEnable = true;
        switch (baseResp.errCode) {
            // Denial, cancel and every other non-success code behave the same way. They log the
            // same no-authorization message. During SDK login they clear isWxLogin and finish
            // without touching the sidebar; otherwise they break out to finishWithSidebarClose.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_no_authorization", "string")));
                /**
                 * SDK登录时退出前置页
                 */
                if (FirstLoginFragment.isWxLogin) {
                    FirstLoginFragment.isWxLogin = false;
                    finish();
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_no_authorization", "string")));
                /**
                 * SDK登录时退出前置页
                 */
                if (FirstLoginFragment.isWxLogin) {
                    FirstLoginFragment.isWxLogin = false;
                    finish();
                    return;
                }
                break;
            default:
                //其他错误
                MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_no_authorization", "string")));
                /**
                 * SDK登录时退出前置页
                 */
                if (FirstLoginFragment.isWxLogin) {
                    FirstLoginFragment.isWxLogin = false;
                    finish();
                    return;
                }
                break;
            // Case order does not affect matching, so ERR_OK still lands here even though default
            // is written above it.
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        //微信分享
                        finish();
                        return;
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录回调
                        final String code = ((SendAuth.Resp) baseResp).code;
                        if (TextUtils.isEmpty(code))
                            return;
                        /**
                         * 绑定微信
                         */
                        if (!FirstLoginFragment.isWxLogin) {
                            bindWechat(code);
                            return;
                        } else {
                            // The code is only stored under wxCodeKey. Resetting the flag means
                            // the next auth result, without a new login setting it, is treated as
                            // binding.
                            PreferenceHelper.getInstance().putString(FirstLoginFragment.wxCodeKey, code);
                            FirstLoginFragment.isWxLogin = false;
                        }
                        finish();
                        return;
                }
                return;
        }
        // Reached only by the failure cases when isWxLogin was false, since every ERR_OK path
        // returns above.
        finishWithSidebarClose();
    }

    /**
     * 业务请求微信绑定
     *
     * @param code 授权登录回调code
     */
    public void bindWechat(final String code) {
        // Sends the auth code through RetrofitUtils.wxBind. onNext and onError both end with the
        // sidebar removed and the activity finished; onComplete only defers to the superclass.
        RetrofitUtils.getInstance().wxBind(RequestParamsBuilder.getInstance().withCode(code), new WyObserver<ResponseBody>() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.show("微信绑定错误，请检查");
                MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_net_work_error", "string")) + ",msg:" + throwable);
                finishWithSidebarClose();
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                try {
                    // The body is read through the inherited getBody after super.onNext has
                    // received the response; a null result is logged as a bind error.
                    ResultWxBindBody resultWxBindBody = getBody(ResultWxBindBody.class);
                    String msg;
                    if (resultWxBindBody != null) {
                        // Only status "ok" counts as success; any other status shows the server's
                        // errmsg as a toast and logs it. A null status throws here and is caught
                        // below as a bind error.
                        if (resultWxBindBody.getStatus().equals("ok")) {
                            msg = ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_bind_success", "string"));
                        } else {
                            ToastUtils.show(resultWxBindBody.getErrmsg());
                            msg = resultWxBindBody.getErrmsg();
                        }
                    } else {
                        msg = ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_bind_error", "string")) + ",msg:resultWxBindBody is null";
                    }
                    MessageLogger.log(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageLogger.log(ResourceUtils.getString(ResourceUtils.getResourceId("wy_wx_bind_error", "string")) + ",msg:" + e);
                }
                // Runs after both successful and failed parsing, so the activity closes once any
                // response arrives.
                finishWithSidebarClose();
            }
        });
    }

    /**
     * 关闭侧边栏并退出页面
     */
    private void finishWithSidebarClose() {
        // The sidebar is removed first, then the activity finishes; the failure paths of onResp
        // and every bind outcome go through here.
        FloatingMagnetView.removeFloatBallSidebar();
        finish();
    }
}
