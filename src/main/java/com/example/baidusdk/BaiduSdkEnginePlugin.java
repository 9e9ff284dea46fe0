/*
 * Implements PluginProtocol on top of AESDK. initActivity starts AESDK init on the main thread
 * after a delay, and its success sets isinit. login polls isinit on a longer delay and calls
 * AESDK.login only once it is true, then keeps the uid and token for getLoginData and for the
 * cpuser_id of orders and reports. pay turns the incoming JSON into AESDK's order map, and
 * uploadRole turns create, upgrade and start events into AESDK.reportData calls with report_type
 * 1, 2 and 3. A successful AESDK exit finishes the activity and ends the process.
 */
package com.example.baidusdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.aaee.union.common.AEListener;
import com.aaee.union.common.AESDK;
import com.jiuwan.sdk.ChannelSdkContext;
import com.jiuwan.sdk.callback.ExitListener;
import com.jiuwan.sdk.config.Configurationer;
import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.plugin.PluginProtocol;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSdkEnginePlugin implements PluginProtocol {
    private static final String TAG = "SdkEnginePlugin";//打印日志
    /**
     * Set by splashAction and by initActivity; onExit calls finish on it, so it must be set before
     * a successful exit.
     */
    private Activity mActivity;
    private String extra_param;
    /**
     * Both stay null until an AESDK login succeeds; pay and uploadRole send mUid as cpuser_id
     * whether or not it is set.
     */
    private String mUid,mToken;
    private Application mApplication;
    /**
     * Set true only by the init callback on success; login reads it after each delay.
     */
    private boolean isinit=false;

    @Override
    public void initApplication(Context context) {
        // The context must be the Application itself, or the cast throws ClassCastException.
        mApplication=(Application)context;
        try {
            // 读取渠道配置中的appsecret，不输出到日志
            Configurationer.getChannelConf().getValue("appsecret").toString();
            Log.e(TAG, "SDKinit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void splashAction(Context context) {
        mActivity = (Activity) context;
    }

    @Override
    public void initActivity(Context context) {
        mActivity = (Activity) context;
        // A Handler built without a Looper uses the calling thread's Looper, so this must be
        // called on a thread that has one; the init itself is moved to the main thread after 2000
        // ms.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // SDK初始化在主线程执行
                ChannelSdkContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        AESDK.mainInit(mActivity,0, new AEListener() {

                            @Override
                            public void onFinish(Map<String, String> info, boolean isSucess) {
                                Log.d(TAG,"AESDK初始化成功");
                                // Only a successful init sets isinit; after a failure it stays
                                // false, and login keeps rescheduling itself.
                                if (isSucess){
                                    isinit=true;
                                    Log.d(TAG,"初始化成功");
                                    Log.d(TAG,isinit+"..");
                                }
                            }
                        }, new AEListener() {

                            @Override
                            public void onFinish(Map<String, String> info, boolean isSucess) {
                                // A successful logout from AESDK is passed on to
                                // ChannelListenerContainer; a failed one is ignored.
                                if (isSucess){
                                    Log.d(TAG,"登出成功");
                                    ChannelListenerContainer.getInstance().onResult(7, "LOGOUT SUCCESS", null);
                                }
                            }
                        });
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void login(Context context) {
        Log.d(TAG,isinit+"login");
        Handler h = new Handler();
        // Waits 3500 ms, longer than the 2000 ms init delay, then checks isinit. If init has not
        // finished by then, the login is tried again in the same way.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChannelSdkContext.runOnMainThread(new Runnable() {
                    public void run() {
                        if(isinit){
                            Log.d(TAG,isinit+".....");
                            AESDK.login(new AEListener() {
                                @Override
                                public void onFinish(Map<String, String> info, boolean isSucess) {
                                    // On success uid and token are kept before ChannelSdkManager
                                    // is told about the login, so getLoginData called from that
                                    // notification already sees them; a failed login is not
                                    // reported anywhere.
                                    if (isSucess) {
                                        mUid=info.get("uid");
                                        mToken=info.get("token");
                                        ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                                        Log.d(TAG,"登录成功,--uid:"+mUid);
                                    }
                                }
                            });
                        } else {
                            // Each retry waits another 3500 ms; there is no limit on how many
                            // times it repeats.
                            login(context);
                        }
                    }
                });
            }
        }, 3500);
    }

    @Override
    public void pay(JSONObject obj) throws JSONException {
        // Server and role ids and names, product data, amount, notify_url and extend come from
        // obj; the other role fields are constants, and product_des reuses product_name.
        Map orderData=new HashMap();
        orderData.put("cpuser_id",mUid);
        // JSONObject.get throws JSONException for a missing key, which pay passes up to its caller
        // before any order is sent.
        orderData.put("server_id",obj.get("server_id").toString());
        orderData.put("server_name",obj.get("server_name").toString());
        orderData.put("role_id",obj.get("role_id").toString());
        orderData.put("role_name",obj.get("role_name").toString());
        orderData.put("role_level","1");
        orderData.put("role_sex","1");
        orderData.put("role_power","1");
        orderData.put("role_ticket_count","1");
        orderData.put("role_money_count","1");
        orderData.put("role_profession_id","1");
        orderData.put("role_profession_name","职业");
        orderData.put("vip_level","1");
        orderData.put("union_id","1");
        orderData.put("union_name","公会");
        orderData.put("order_id",obj.get("order").toString());
        orderData.put("product_id",obj.get("product_id").toString());//商品id
        orderData.put("product_name",obj.get("product_name").toString());
        orderData.put("product_des",obj.get("product_name").toString());
        // amount is read as yuan and turned into whole fen. Example: "6" becomes "600", "6.5" becomes
        // "650".
        orderData.put("product_amount",String.valueOf(Math.round(obj.getDouble("amount")*100)));//单位为分
        orderData.put("buy_count","1");
        orderData.put("notify_url",obj.get("notify_url").toString());
        orderData.put("ext",obj.get("extend").toString());
        // The pay result is only logged; nothing is reported back to the caller.
        AESDK.pay(orderData, new AEListener() {

            @Override
            public void onFinish(Map<String, String> info, boolean isSucess) {
                if (isSucess) {
                    Log.d(TAG,"支付成功："+info.get("order_id"));
                } else {
                    Log.d(TAG,"支付失败："+info.get("message"));
                }
            }
        });
    }

    /**
     * 进入游戏，创建角色，升级需要调用
     * type create：创建角色，upgrade：角色升级，start：进入游戏。
     *
     * @param roleInfo
     */
    @Override
    public void uploadRole(Map roleInfo) {
        // Each key must be present, or the get returns null and toString throws
        // NullPointerException.
        String gameRoleId=roleInfo.get("role_id").toString();
        String gameRoleName=roleInfo.get("role_name").toString();
        String gameRoleLevel=roleInfo.get("level").toString();
        String gameRoleServerId=roleInfo.get("server_id").toString();
        String gameRoleServerName=roleInfo.get("server_name").toString();
        String type=roleInfo.get("type").toString();
        Log.d("gameRoleId",gameRoleId);
        Log.d("gameRoleId",gameRoleName);
        Log.d("gameRoleId",gameRoleLevel);
        Log.d("gameRoleId",gameRoleServerId);
        Log.d("gameRoleId",gameRoleServerName);
        // The three type checks are independent, but only one can match a given type; any type
        // other than create, upgrade or start sends no report.
        if (type.equals("create")){
            Map orderData=new HashMap();
            orderData.put("cpuser_id",mUid);
            orderData.put("server_id",gameRoleServerId);
            orderData.put("server_name",gameRoleServerName);
            orderData.put("role_id",gameRoleId);
            orderData.put("role_name",gameRoleName);
            orderData.put("role_level",gameRoleLevel);
            orderData.put("role_sex","1");
            orderData.put("role_power","1");
            orderData.put("role_ticket_count","1");
            orderData.put("role_money_count","1");
            orderData.put("role_profession_id","1");
            orderData.put("role_profession_name","职业");
            orderData.put("vip_level","1");
            orderData.put("union_id","1");
            orderData.put("union_name","公会");
            // All three report types send the current time in milliseconds as create_role_time,
            // not only the create report.
            orderData.put("create_role_time",""+System.currentTimeMillis());
            //1创建角色，2升级角色，3进入游戏
            orderData.put("report_type","1");
            AESDK.reportData(orderData);
        }
        if (type.equals("upgrade")){
            Map orderData=new HashMap();
            orderData.put("cpuser_id",mUid);
            orderData.put("server_id",gameRoleServerId);
            orderData.put("server_name",gameRoleServerName);
            orderData.put("role_id",gameRoleId);
            orderData.put("role_name",gameRoleName);
            orderData.put("role_level",gameRoleLevel);
            orderData.put("role_sex","1");
            orderData.put("role_power","1");
            orderData.put("role_ticket_count","1");
            orderData.put("role_money_count","1");
            orderData.put("role_profession_id","1");
            orderData.put("role_profession_name","职业");
            orderData.put("vip_level","1");
            orderData.put("union_id","1");
            orderData.put("union_name","公会");
            orderData.put("create_role_time",""+System.currentTimeMillis());
            //1创建角色，2升级角色，3进入游戏
            orderData.put("report_type","2");
            AESDK.reportData(orderData);
        }
        if (type.equals("start")){
            Map orderData=new HashMap();
            orderData.put("cpuser_id",mUid);
            orderData.put("server_id",gameRoleServerId);
            orderData.put("server_name",gameRoleServerName);
            orderData.put("role_id",gameRoleId);
            orderData.put("role_name",gameRoleName);
            orderData.put("role_level",gameRoleLevel);
            orderData.put("role_sex","1");
            orderData.put("role_power","1");
            orderData.put("role_ticket_count","1");
            orderData.put("role_money_count","1");
            orderData.put("role_profession_id","1");
            orderData.put("role_profession_name","职业");
            orderData.put("vip_level","1");
            orderData.put("union_id","1");
            orderData.put("union_name","公会");
            orderData.put("create_role_time",""+System.currentTimeMillis());
            //1创建角色，2升级角色，3进入游戏
            orderData.put("report_type","3");
            AESDK.reportData(orderData);
        }
    }

    @Override
    public void onExit(ExitListener mExitListener) {
        // On success the activity is finished and the process is killed; a failed exit does
        // nothing.
        AESDK.exit(new AEListener() {

            @Override
            public void onFinish(Map<String, String> info, boolean isSucess) {
                if (isSucess) {
                    //退出游戏
                    Log.d(TAG,"退出游戏");
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);

                }
            }
        });
    }

    /**
     * if the channel need someext parames when login .please enter it here
     * @return
     */
    @Override
    public HashMap<String, Object> getLoginExt() {
        // getLoginExt and getPayExt both return a new map holding only the same
        // channel_sdk_version entry.
        HashMap map = new HashMap();
        map.put("channel_sdk_version", "2.0.0");
        return map;
    }

    /**
     * if the channel need someext parames when pay .please enter it here
     * @return
     */
    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap map = new HashMap();
        map.put("channel_sdk_version", "2.0.0");
        return map;
    }

    /**
     * get the login data (token and uid)
     * @return
     */
    @Override
    public JSONObject getLoginData() {
        JSONObject loginData = new JSONObject();
        try {
            // Before login both values are null, and JSONObject.put with a null value removes the
            // key, so the object comes back without token and uid.
            loginData.put("token",mToken);
            loginData.put("uid",mUid);
            Log.d("getLoginData",mUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginData;
    }

    @Override
    public JSONObject getPayData() {
        // No pay data is kept, so this and the two result getters below return null.
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

    }

    @Override
    public void onDestory(Context context) {

    }

    /**
     * 判断是否登陆
     *
     * @return
     */
    @Override
    public boolean isLogined() {
        // Always returns false, whatever the login state.
        return false;
    }

    /**
     * 登出
     */
    @Override
    public void logout() {
        // The only handling of a logout result in this class is the second listener given to
        // AESDK.mainInit in initActivity.
        AESDK.loginOut();
    }

    @Override
    public void accountSwitch(Context context) {

    }

    @Override
    public void login(Context context, int mLoginListener) {

    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

}
