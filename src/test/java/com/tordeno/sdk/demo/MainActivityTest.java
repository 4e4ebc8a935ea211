/*
 * Runs the demo MainActivity under Robolectric with SIMGameSDK, presses its buttons, and reads
 * results from the status TextView, toasts, dialogs and log lines. press() idles the main looper
 * after each click because SDK answers such as the init result arrive as posted messages.
 * Reflection reaches SIMGameSDK's private paid flag and the floating-window listeners that
 * MainActivity registered, since they have no getters. SIMGameSDK is one shared instance, so a
 * test that changes its state restores it.
 */
package com.tordeno.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.auth.R;
import com.sim.sdk.msdk.SIMGameSDK;
import com.sim.sdk.msdk.api.callback.SIMResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Starts the demo screen as a user would and presses its buttons; also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private TextView status;

    @Before
    public void start() {
        // startInitialisesTheSdk expects the init answer to have run by the end of setup().
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        status = activity.findViewById(R.id.textview_shuoming);
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
        // Runs anything the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field sdkField(String name) throws ReflectiveOperationException {
        Field field = SIMGameSDK.class.getDeclaredField(name);
        // Lets the test read and write private fields.
        field.setAccessible(true);
        return field;
    }

    private static SIMResultListener listener(String name) throws ReflectiveOperationException {
        return (SIMResultListener) sdkField(name).get(SIMGameSDK.getInstance());
    }

    @Test
    public void startInitialisesTheSdk() {
        // Printed so that a run of this test shows the demo screen's state.
        System.out.println("demo screen: " + status.getText());
        assertEquals("初始化成功", status.getText().toString());
    }

    @Test
    public void loginAndSwitchAccountWaitForInit() {
        // Only create() runs here, and the test expects init to still be pending, so login and
        // switch account answer with the not-finished message.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        status = activity.findViewById(R.id.textview_shuoming);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("初始化未完成！", status.getText().toString());
        activity.findViewById(R.id.btn_logout).performClick();
        assertEquals("初始化未完成！", status.getText().toString());

        // Idling lets the pending init answer run; after that, login succeeds.
        shadowOf(Looper.getMainLooper()).idle();
        press(R.id.btn_login);
        String login = status.getText().toString();
        // The login text ends with the app key and channel id from the SDK's account bundle.
        assertTrue(login, login.startsWith("登陆成功:") && login.endsWith("appid:YOUR_APP_KEY\n\n cchid:1"));
        press(R.id.btn_logout);
        String change = status.getText().toString();
        assertTrue(change, change.startsWith("主动切换账号成功:"));
        // Index 3 of each text is the token, a new UUID on every sign-in, so login and switch must
        // differ there.
        assertNotEquals(login.split("\n")[3], change.split("\n")[3]);
    }

    @Test
    public void payIsUnpaidUnlessBillingPays() throws ReflectiveOperationException {
        // SIMGameSDK answers every payment unpaid until its private paid flag is set.
        press(R.id.btn_pay);
        assertEquals("支付失败", status.getText().toString());
        Field paid = sdkField("paid");
        paid.set(SIMGameSDK.getInstance(), true);
        try {
            press(R.id.btn_pay);
            assertEquals("支付成功", status.getText().toString());
        } finally {
            // Restored in finally because later tests reuse the shared SDK instance.
            paid.set(SIMGameSDK.getInstance(), false);
        }
    }

    @Test
    public void exitByButtonAndBackAsksAndCancelKeepsRunning() {
        press(R.id.btn_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel answers the SDK's exit with onFail, and the dialog closes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The activity consumes Back and asks again in a new dialog.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(dialog, back);
        assertTrue(back.isShowing());
        back.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling from the Back dialog keeps the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void roleReportsReachTheSdk() {
        press(R.id.btn_createRoleInfo);
        press(R.id.btn_enterGameInfo);
        press(R.id.btn_upgradeRoleInfo);
        StringBuilder reports = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SIMGameSDK.TAG))
            reports.append(item.msg).append('\n');
        // Expects the three reports in button order, each map holding a value from its button's
        // data.
        assertTrue(reports.toString(), reports.toString().matches(
                "(?s)createRoleInfo \\{.*timeLevelUp=-1.*\nenterGameInfo \\{.*vip=7.*\nupgradeRoleInfo \\{.*roleLevel=188.*\n"));
    }

    @Test
    public void certificationShowsNameAndIdNumber() {
        press(R.id.btn_certification);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The custom view's first child is the SDK's form, whose two EditTexts are the name and
        // then the id number.
        ViewGroup form = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("张三");
        ((EditText) form.getChildAt(1)).setText("110101199001011234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名 = 张三, 身份证号 = 110101199001011234", status.getText().toString());
    }

    @Test
    public void gameConfigToast() {
        press(R.id.btn_get_appid_cchid);
        // The config is built without an mdid, so it shows as null.
        assertEquals("appid:YOUR_APP_KEY \ncchid:1\nmdid:null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floatingWindowCallbacksUpdateTheScreen() throws ReflectiveOperationException {
        Bundle account = new Bundle();
        account.putString("login_token", "t1");
        account.putString("appid", "a1");
        account.putString("cchid", "c1");
        // Calls the stored listeners directly, as the SDK's floating window would.
        listener("switchAccountListener").onSuccess(account);
        assertEquals("悬浮窗切换账号成功:\n\n token:\nt1\n\n appid:a1\n\n cchid:c1", status.getText().toString());
        listener("backToLoginListener").onSuccess(new Bundle());
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", status.getText().toString());
        // onFail on the back-to-login listener only reports that nothing is done.
        listener("backToLoginListener").onFail(-1, "");
        assertEquals("不作处理", status.getText().toString());
    }
}
