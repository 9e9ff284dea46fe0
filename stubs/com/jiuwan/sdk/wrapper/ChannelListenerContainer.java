// Stand-in for the jiuwan host framework: how the game learns of a channel result such as a logout.
package com.jiuwan.sdk.wrapper;

import android.util.Log;

import org.json.JSONObject;

public class ChannelListenerContainer {
    private static final ChannelListenerContainer sInstance = new ChannelListenerContainer();
    /** The last result reported, for the host's part to read. */
    public int mCode;
    public String mMessage;

    public static ChannelListenerContainer getInstance() {
        return sInstance;
    }

    public void onResult(int code, String message, JSONObject data) {
        Log.i("ChannelListenerContainer", "onResult " + code + " " + message);
        mCode = code;
        mMessage = message;
    }
}
