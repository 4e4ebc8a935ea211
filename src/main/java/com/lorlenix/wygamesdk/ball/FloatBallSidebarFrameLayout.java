/*
 * Wraps the sidebar's page and consumes every Back key event, whether pressed or released;
 * releasing Back closes the sidebar through FloatingMagnetView, but only while the static
 * isBackEnable flag is true.
 */
package com.lorlenix.wygamesdk.ball;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * 悬浮球侧边栏
 */
public class FloatBallSidebarFrameLayout extends FrameLayout {
    /**
     * 返回键可关闭侧边栏；每次微信回调后恢复为true
     */
    public static boolean isBackEnable = true;

    public FloatBallSidebarFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Acting on the release alone closes the sidebar once per press.
            if (isBackEnable && event.getAction() == KeyEvent.ACTION_UP)
                FloatingMagnetView.removeFloatBallSidebar();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
