/*
 * Looks up the floating-ball sidebar in Robolectric tests by reading the shadow of the
 * application's window manager, which records the views added to it.
 */
package com.lorlenix.wygamesdk.ball;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class SidebarWindow {
    /**
     * @return the sidebar shown in a window of the app's own, or null
     */
    public static FloatBallSidebarFrameLayout shown() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Returns the first sidebar the shadow lists and ignores any later ones; null means none
        // is listed.
        for (View window : windowManager.getViews())
            if (window instanceof FloatBallSidebarFrameLayout)
                return (FloatBallSidebarFrameLayout) window;
        return null;
    }
}
