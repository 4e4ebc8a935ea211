/*
 * Drives WXEntryActivity with WeChat replies built by WeChatApp.reply and checks what each reply
 * leaves behind: a finishing activity, a saved login code, log lines, toasts, the sidebar window
 * and the static flags. The bind tests answer the request with an SdkServer on the port of
 * wy_base_url, or with no server at all. Because the bind answer comes from another thread and is
 * posted to the main looper, bind() pumps that looper. setUp gives the static flags known values
 * before each test.
 */
package com.evlarix.jxcs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.lorlenix.wygamesdk.ball.FloatBallSidebarFrameLayout;
import com.lorlenix.wygamesdk.ball.FloatingMagnetView;
import com.lorlenix.wygamesdk.ball.SidebarWindow;
import com.lorlenix.wygamesdk.login.first.FirstLoginFragment;
import com.lorlenix.wygamesdk.utils.MessageLog;
import com.lorlenix.wygamesdk.utils.PreferenceHelper;
import com.mobile.auth.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.core.wx.config.WxConfig;
import stubs.SdkServer;
import stubs.WeChatApp;

/**
 * WeChat starts WXEntryActivity with its reply; each test follows one reply to its result.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // isBackEnable starts false so the tests can see a reply set it back to true.
        WxConfig.appId = "wx_app";
        FirstLoginFragment.isWxLogin = false;
        FloatBallSidebarFrameLayout.isBackEnable = false;
    }

    private static WXEntryActivity reply(BaseResp resp) {
        // setup() takes the activity through create, start and resume with the reply intent.
        return Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.reply(resp)).setup().get();
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    /** Waits, within bounds, for the bind request to settle on the main thread. */
    private static WXEntryActivity bind(String code) throws InterruptedException {
        WXEntryActivity activity = reply(auth(BaseResp.ErrCode.ERR_OK, code));
        // Up to 500 rounds of 10 ms, about five seconds. Each sleep lets the network thread
        // progress, and each idle runs whatever it posted to the main looper, stopping once the
        // activity finishes.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returned even if it is not finishing, so the caller's assertion reports the timeout.
        return activity;
    }

    private String savedCode() {
        // Reads PreferenceHelper's file under wxCodeKey; null means no code was saved.
        return app.getSharedPreferences(PreferenceHelper.NAME, Context.MODE_PRIVATE).getString(FirstLoginFragment.wxCodeKey, null);
    }

    @Test
    public void shareReplyFinishes() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // A share reply finishes at once and turns isBackEnable back to true from the false set in
        // setUp.
        assertTrue(reply(resp).isFinishing());
        assertTrue(FloatBallSidebarFrameLayout.isBackEnable);
    }

    @Test
    public void loginReplySavesTheCode() {
        FirstLoginFragment.isWxLogin = true;
        // With isWxLogin set, a successful auth reply is a login: the code is saved and the flag
        // cleared. With the flag false, as in the bind tests, the same reply binds instead.
        assertTrue(reply(auth(BaseResp.ErrCode.ERR_OK, "login-code")).isFinishing());
        assertEquals("login-code", savedCode());
        assertFalse(FirstLoginFragment.isWxLogin);
    }

    @Test
    public void bindReplyBindsEachCodeOnce() throws Exception {
        // The server listens on the port of the configured wy_base_url, which is also the base URL
        // of RetrofitUtils' client.
        SdkServer server = new SdkServer(Uri.parse(app.getString(R.string.wy_base_url)).getPort());
        try {
            // Opens the sidebar so the test can see that a successful bind closes it.
            FloatingMagnetView.initFloatBallSidebar("");
            assertTrue(bind("bind-code").isFinishing());
            assertTrue(MessageLog.has(R.string.wy_wx_bind_success));
            assertNull(SidebarWindow.shown());

            // Binding the same code a second time shows the server's ALREADY_BOUND message as a
            // toast.
            assertTrue(bind("bind-code").isFinishing());
            assertEquals(SdkServer.ALREADY_BOUND, ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void bindWithoutServerShowsAnError() throws InterruptedException {
        // With no server started, the request fails; the screen still finishes, with an error
        // toast and a network-error log line.
        assertTrue(bind("offline-code").isFinishing());
        assertEquals("微信绑定错误，请检查", ShadowToast.getTextOfLatestToast());
        assertTrue(MessageLog.has(R.string.wy_net_work_error));
    }

    @Test
    public void deniedCancelledAndOtherErrorsCloseTheScreen() {
        // Denied, cancelled and general errors must all take the same path.
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM}) {
            // Each round resets the log, the flag and the sidebar so that one code's result can't
            // satisfy the next round's checks.
            ShadowLog.clear();
            FloatBallSidebarFrameLayout.isBackEnable = false;
            FloatingMagnetView.initFloatBallSidebar("");
            FirstLoginFragment.isWxLogin = true;
            // While isWxLogin is set, a failed reply only clears it and leaves the sidebar open.
            assertTrue(reply(auth(errCode, null)).isFinishing());
            assertFalse(FirstLoginFragment.isWxLogin);
            assertNotNull(SidebarWindow.shown());

            // The second failed reply, now with isWxLogin false, closes the sidebar, logs the
            // no-authorization message and re-enables Back.
            assertTrue(reply(auth(errCode, null)).isFinishing());
            assertNull(SidebarWindow.shown());
            assertTrue(MessageLog.has(R.string.wy_wx_no_authorization));
            assertTrue(FloatBallSidebarFrameLayout.isBackEnable);
        }
    }

    @Test
    public void emptyCodeKeepsTheScreenOpen() {
        FirstLoginFragment.isWxLogin = true;
        // An empty code is refused: the screen stays open, isWxLogin stays set and nothing is
        // saved.
        assertFalse(reply(auth(BaseResp.ErrCode.ERR_OK, "")).isFinishing());
        assertTrue(FirstLoginFragment.isWxLogin);
        assertNull(savedCode());
    }
}
