/*
 * Feeds H5 links, built from string resources plus a query, to ClickActionHandler.handleClickUrl
 * or to an SDK WebView's client. Results are checked through Robolectric shadows: dialogs, the
 * sidebar window, started activities and logs. Share links start a background thread, so share()
 * joins any new threads before the test checks what was sent to WeChat. Images are PNG files in a
 * temporary folder, read through file: URIs. setUp resets the static app id and Back flag before
 * each test.
 */
package com.lorlenix.wygamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorlenix.wygamesdk.ball.FloatBallSidebarFrameLayout;
import com.lorlenix.wygamesdk.ball.SidebarWindow;
import com.mobile.auth.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import sdk.core.wx.config.WxConfig;
import stubs.WeChatApp;

/**
 * Each test follows an H5 page's link through handleClickUrl, or through the SDK's WebView, to its result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG encoding, so that the share thumbnails fit WeChat's limit
public class ClickActionHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Cleared so that a share gets an app id only from its link's appid parameter.
        WxConfig.appId = "";
        FloatBallSidebarFrameLayout.isBackEnable = true;
    }

    private String action(int name, String query) {
        return app.getString(name) + "?" + query;
    }

    /** Runs a share link and waits for the thread that it starts. */
    private static void share(String url) throws InterruptedException {
        // Snapshots the live threads first, so that only threads the link started are joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ClickActionHandler.handleClickUrl(url);
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread))
                thread.join(5000);
    }

    private String imageUrl() throws Exception {
        File file = folder.newFile();
        // A small, solid red bitmap; the NATIVE graphics mode makes compress write real PNG bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URI can be opened without a network.
        return file.toURI().toString();
    }

    private SendMessageToWX.Req sentToWeChat() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checks that the activity was addressed to WeChat's package before the request is read
        // back from its extras.
        assertEquals(WeChatApp.PACKAGE, intent.getComponent().getPackageName());
        // Rebuilds the sent request from the intent's extras.
        return new SendMessageToWX.Req(intent.getExtras());
    }

    @Test
    public void popupOpensAWebWindowOnItsUrl() {
        // The page URL is encoded once, and the dialog must load it decoded.
        ClickActionHandler.handleClickUrl(action(R.string.wy_click_popup_web_view, "url=" + Uri.encode("https://example.com/page?id=1")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // setContentView places the WebView as the only child of android.R.id.content.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/page?id=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void openCenterShowsTheSidebarAndItsPageClosesIt() {
        // The centre link carries the page URL encoded twice, and the sidebar loads it fully
        // decoded.
        ClickActionHandler.handleClickUrl(action(R.string.wy_click_open_center, "url=" + Uri.encode(Uri.encode("https://example.com/service?id=1"))));
        WebView page = (WebView) SidebarWindow.shown().getChildAt(0);
        assertEquals("https://example.com/service?id=1", shadowOf(page).getLastLoadedUrl());

        // An empty url still opens a sidebar, and its page loads the empty string.
        ClickActionHandler.handleClickUrl(action(R.string.wy_click_open_center, "url="));
        page = (WebView) SidebarWindow.shown().getChildAt(0);
        assertEquals("", shadowOf(page).getLastLoadedUrl());
        // The close-centre link, followed inside the page, is intercepted and takes the sidebar
        // down.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, app.getString(R.string.wy_click_close_center)));
        assertNull(SidebarWindow.shown());
    }

    @Test
    public void backClosesTheSidebarOnlyWhileEnabled() {
        ClickActionHandler.handleClickUrl(action(R.string.wy_click_open_center, "url="));
        // While isBackEnable is false, releasing Back is swallowed and the sidebar stays; once it
        // is true, the same key closes it.
        FloatBallSidebarFrameLayout.isBackEnable = false;
        SidebarWindow.shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNotNull(SidebarWindow.shown());
        FloatBallSidebarFrameLayout.isBackEnable = true;
        SidebarWindow.shown().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(SidebarWindow.shown());
    }

    @Test
    public void httpLinkOpensInTheBrowser() {
        // A plain web link goes to the browser as an ACTION_VIEW intent with the link as its data.
        ClickActionHandler.handleClickUrl("https://example.com/news?id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news?id=7", intent.getDataString());
    }

    @Test
    public void webpageShareReachesWeChatWithTheLinksAppId() throws Exception {
        // Lets the share find WeChat; without this the share logs no-install, as
        // shareWithoutWeChatOrAppIdSendsNothing shows.
        WeChatApp.install();
        String webpage = "type=webpage&url=" + Uri.encode("https://example.com/p") + "&image=" + Uri.encode(imageUrl());
        // The link's appid replaces WxConfig.appId.
        share(action(R.string.wy_app_wx_share, webpage + "&appid=wx_link"));
        assertEquals("wx_link", WxConfig.appId);
        SendMessageToWX.Req req = sentToWeChat();
        assertEquals("https://example.com/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Without title or content parameters, the share sends "title" and "content".
        assertEquals("title", req.message.title);
        assertEquals("content", req.message.description);
        // The thumbnail comes from the image parameter.
        assertTrue(req.message.thumbData.length > 0);

        // The title and content parameters replace those defaults.
        share(action(R.string.wy_app_wx_share, webpage + "&title=T&content=C"));
        req = sentToWeChat();
        assertEquals("T", req.message.title);
        assertEquals("C", req.message.description);
    }

    @Test
    public void imageShareSendsTheImageOrNothing() throws Exception {
        WeChatApp.install();
        // An image share sends the picture as imageData and adds a thumbnail.
        share(action(R.string.wy_app_wx_share, "type=image&appid=wx_link&url=" + Uri.encode(imageUrl())));
        SendMessageToWX.Req req = sentToWeChat();
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertTrue(req.message.thumbData.length > 0);

        // An image URL that can't be read sends nothing at all.
        share(action(R.string.wy_app_wx_share, "type=image&appid=wx_link&url=" + Uri.encode("file:///missing.png")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareWithoutWeChatOrAppIdSendsNothing() throws Exception {
        String webpage = "type=webpage&url=" + Uri.encode("https://example.com/p") + "&image=" + Uri.encode(imageUrl());
        // With no appid in the link and the app id cleared in setUp, the share logs a parameter
        // error.
        share(action(R.string.wy_app_wx_share, webpage));
        assertTrue(MessageLog.has(R.string.wy_wx_login_parameter_error));

        // With an appid but WeChat not installed, the share logs no-install and starts no
        // activity.
        share(action(R.string.wy_app_wx_share, webpage + "&appid=wx_link"));
        assertTrue(MessageLog.has(R.string.wy_no_install_wx));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
