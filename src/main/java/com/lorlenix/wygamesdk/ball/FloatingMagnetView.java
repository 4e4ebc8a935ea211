/*
 * Keeps at most one sidebar window in a shared static field. initFloatBallSidebar first removes
 * any current sidebar, then adds a new FloatBallSidebarFrameLayout holding an SDK WebView to the
 * application's window manager; removeFloatBallSidebar takes it down again.
 */
package com.lorlenix.wygamesdk.ball;

import android.content.Context;
import android.view.WindowManager;

import com.lorlenix.wygamesdk.common.WyGameHandler;
import com.lorlenix.wygamesdk.utils.ResourceUtils;

/**
 * 悬浮球
 */
public class FloatingMagnetView {
    private static FloatBallSidebarFrameLayout sidebar;

    /**
     * 在应用自己的窗口中显示悬浮球侧边栏（客服中心）
     */
    public static void initFloatBallSidebar(String url) {
        // Removing first means a second open call replaces the window rather than leaving the old
        // one on screen.
        removeFloatBallSidebar();
        Context context = ResourceUtils.getContext();
        sidebar = new FloatBallSidebarFrameLayout(context);
        sidebar.addView(WyGameHandler.createWebView(context, url));
        windowManager(context).addView(sidebar, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
    }

    /**
     * 关闭悬浮球侧边栏
     */
    public static void removeFloatBallSidebar() {
        if (sidebar != null) {
            windowManager(sidebar.getContext()).removeView(sidebar);
            // Clearing the field makes repeat calls do nothing.
            sidebar = null;
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
