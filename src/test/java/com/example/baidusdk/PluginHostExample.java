/*
 * Runs one whole session as the host would, with the plug-in activity's lifecycle around it. It
 * starts the union server and inits the application and activity. Then come login, pay, three role
 * reports, logout and a declined exit. It prints what the host and the channel SDK got at each
 * step. There are no assertions, so a broken step shows as a wrong print or a NullPointerException
 * on a field that is still null.
 */
package com.example.baidusdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aaee.union.server.AEUnionServer;
import com.flamingo.sdk.access.GPApiFactory;
import com.jiuwan.sdk.config.Configurationer;
import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start of this plug-in: plays the jiuwan host's part under Robolectric and prints what each
 * job gave. Run it with: mvn -B test -Dtest=PluginHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() throws Exception {
        // Android Log output goes to standard out alongside the prints.
        ShadowLog.stream = System.out;
        HttpServer server = AEUnionServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Configurationer.getChannelConf().put("appsecret", "host-secret");
        // A signed-in account for the SDK to return, and a player who declines the exit dialog.
        GPApiFactory.sAccountUin = "gp-123";
        GPApiFactory.sAccountToken = "gp-token-abc";
        GPApiFactory.sExitConfirmed = false;

        BaiduSdkEnginePlugin plugin = new BaiduSdkEnginePlugin();
        plugin.initApplication(activity.getApplication());
        plugin.initActivity(activity);
        // The host activity wrapped as the plug-in's activity, started and resumed before login as
        // the host does.
        BaiduPluginActivity pluginActivity = new BaiduPluginActivity(activity);
        pluginActivity.onStart();
        pluginActivity.onResume();
        plugin.login(activity);
        // 3500 ms for the delayed init and login, then a wait until the host's login code is 1.
        pass(3500, () -> ChannelSdkManager.getInstance().mCode == 1);
        System.out.println("host: login ext " + plugin.getLoginExt() + ", pay ext " + plugin.getPayExt());
        System.out.println("host: login code " + ChannelSdkManager.getInstance().mCode + ", login data " + plugin.getLoginData());

        plugin.pay(new JSONObject("{server_id:1,server_name:S1,role_id:r1,role_name:Hero,order:cp-1,product_id:gem60,"
                + "product_name:'60 gems',amount:6,notify_url:'http://localhost/notify',extend:ext-1}"));
        // No clock to move; only the wait for the order answer and the SDK buy it leads to.
        pass(0, () -> GPApiFactory.sPayment != null);
        // If the order failed, sPayment is still null and this line throws.
        System.out.println("Guopan buy: serial number " + GPApiFactory.sPayment.mSerialNumber + ", price " + GPApiFactory.sPayment.mItemPrice);

        for (String type : new String[] {"create", "upgrade", "start"}) {
            Map<String, Object> role = new HashMap<>();
            role.put("role_id", "r1");
            role.put("role_name", "Hero");
            role.put("level", "2");
            role.put("server_id", "1");
            role.put("server_name", "S1");
            role.put("type", type);
            // Each type ends in the SDK call and mType printed next.
            plugin.uploadRole(role);
            System.out.println("Guopan role report " + type + ": " + GPApiFactory.sPlayerInfoCall + " mType " + GPApiFactory.sPlayerInfo.mType);
        }

        plugin.logout();
        System.out.println("host: logout result " + ChannelListenerContainer.getInstance().mCode + " " + ChannelListenerContainer.getInstance().mMessage);
        // sExitConfirmed is false, so the activity keeps running and the print shows false.
        plugin.onExit(null);
        System.out.println("exit declined, activity finishing: " + activity.isFinishing());
        pluginActivity.onPause();
        pluginActivity.onStop();
        pluginActivity.onDestroy();
        server.stop(0);
    }

    /** Lets the host's time pass, then waits a little for the union server's answer. */
    private static void pass(long millis, BooleanSupplier answered) throws InterruptedException {
        // Moves the fake clock by millis first; idle() below then runs only tasks already due,
        // without moving it further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // At most 100 tries 50 ms apart; it returns quietly if the answer never comes.
        for (int i = 0; i < 100 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
