// Stand-in for the jiuwan host framework: the channel config that the host fills.
package com.jiuwan.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private static final ChannelConf sChannelConf = new ChannelConf();

    public static ChannelConf getChannelConf() {
        return sChannelConf;
    }

    public static class ChannelConf extends JSONObject {
        /** Throws JSONException when key is missing. */
        public Object getValue(String key) throws JSONException {
            return get(key);
        }
    }
}
