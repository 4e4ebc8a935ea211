// Stand-in for the sign-in and payment SDK's callback (com.sim.sdk.msdk), which can't be had here.
package com.sim.sdk.msdk.api.callback;

import android.os.Bundle;

public interface SIMResultListener {
    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
