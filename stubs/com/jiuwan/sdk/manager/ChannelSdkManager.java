// Stand-in for the jiuwan host framework: how the game learns of a channel login.
package com.jiuwan.sdk.manager;

import android.util.Log;

import org.json.JSONObject;

public class ChannelSdkManager {
    private static final ChannelSdkManager sInstance = new ChannelSdkManager();
    /** The last login reported, for the host's part to read. */
    public int mCode;
    public String mMessage;

    public static ChannelSdkManager getInstance() {
        return sInstance;
    }

    public void onChannelLogined(int code, String message, JSONObject data) {
        Log.i("ChannelSdkManager", "onChannelLogined " + code + " " + message);
        mCode = code;
        mMessage = message;
    }
}
