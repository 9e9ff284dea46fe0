// Stand-in for the jiuwan host framework: the plug-in protocol that the host calls.
package com.jiuwan.sdk.plugin;

import android.content.Context;

import com.jiuwan.sdk.callback.ExitListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public interface PluginProtocol {
    void initApplication(Context context);

    void splashAction(Context context);

    void initActivity(Context context);

    void login(Context context);

    void login(Context context, int mLoginListener);

    void pay(JSONObject obj) throws JSONException;

    void uploadRole(Map roleInfo);

    void onExit(ExitListener mExitListener);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    JSONObject getLoginData();

    JSONObject getPayData();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> geyPayResult();

    void ownLogined(JSONObject jsonObject);

    void onDestory(Context context);

    boolean isLogined();

    void logout();

    void accountSwitch(Context context);

    void loginDataCallback(JSONObject jsonObject);
}
