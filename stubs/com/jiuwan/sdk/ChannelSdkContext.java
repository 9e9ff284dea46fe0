// Stand-in for the jiuwan host framework.
package com.jiuwan.sdk;

import android.os.Handler;
import android.os.Looper;

public class ChannelSdkContext {
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
