package com.lorlenix.wygamesdk.utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MessageLog {
    /**
     * @return whether the SDK logged a message that starts with the string resource
     */
    public static boolean has(int message) {
        String text = RuntimeEnvironment.getApplication().getString(message);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MessageLogger.TAG))
            if (item.msg.startsWith(text))
                return true;
        return false;
    }
}
