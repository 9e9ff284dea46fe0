/*
 * Drives the plug-in the way the host does, under Robolectric, against a local union server
 * started once for the class. It checks what reaches the GPApiFactory fields and the host's code
 * fields. setUp resets all the static state each test touches, since the channel, the SDK fields
 * and the host codes outlive a test. idleFor moves the paused main looper's clock for time-based
 * steps, and waitFor awaits answers that come from the server thread.
 */
package com.aaee.union.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aaee.channel.AE3rdChannel;

import android.app.Activity;
import android.os.Looper;

import com.aaee.union.server.AEUnionServer;
import com.example.baidusdk.BaiduPluginActivity;
import com.example.baidusdk.BaiduSdkEnginePlugin;
import com.flamingo.sdk.access.GPApiFactory;
import com.jiuwan.sdk.config.Configurationer;
import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The jobs through the plug-in as the host calls it. It sits in AESDK's package to give each test
 * a channel that is not yet initialised, and to change the channel settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    /**
     * Shared by all tests; unionServerErrorsAnswerFalse stops and restarts it, so it is reassigned
     * there.
     */
    private static HttpServer sServer;
    private Activity activity;
    private BaiduSdkEnginePlugin plugin;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AEUnionServer.start();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop(0);
    }

    @Before
    public void setUp() throws JSONException {
        // A new channel per test, so no init or login carries over from an earlier test.
        AESDK.sChannel = new AE3rdChannel();
        GPApiFactory.sAccountUin = "gp-1";
        GPApiFactory.sAccountToken = "gp-token";
        GPApiFactory.sLoginUin = null;
        GPApiFactory.sPayment = null;
        GPApiFactory.sExitConfirmed = false;
        // Host codes back to 0, so a later 1 or 7 can only come from this test.
        ChannelSdkManager.getInstance().mCode = 0;
        ChannelListenerContainer.getInstance().mCode = 0;
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Configurationer.getChannelConf().put("appsecret", "host-secret");
        plugin = new BaiduSdkEnginePlugin();
        plugin.initApplication(activity.getApplication());
    }

    @Test
    public void initIsReadyTwoSecondsAfterInitActivity() {
        // Cleared first, so the assertions see only this test's mainInit.
        AESession.sMainActivity = null;
        plugin.initActivity(activity);
        // Unrecorded at 1900 ms and recorded at 2000 ms: the plug-in must call AESDK.mainInit two
        // seconds after initActivity, not sooner.
        idleFor(1900);
        assertNull(AESession.getMainActivity());
        idleFor(100);
        assertSame(activity, AESession.getMainActivity());
        plugin.logout();
        assertEquals(7, ChannelListenerContainer.getInstance().mCode);
    }

    @Test
    public void failedInitLeavesLoginAndPayUndone() throws Exception {
        // Without the app key the SDK init fails; finally puts the key back because PARAMS is
        // static and later tests read it.
        Object appKey = CHParams.PARAMS.remove("guopan_appkey");
        try {
            plugin.initActivity(activity);
            plugin.login(activity);
            // 3500 ms is well past the two-second init delay, yet no sign-in may happen.
            idleFor(3500);
            assertNull(GPApiFactory.sLoginUin);
            plugin.pay(order());
            // Pay without init only shows this toast and reaches no SDK buy.
            assertEquals("请初始化", ShadowToast.getTextOfLatestToast());
            assertNull(GPApiFactory.sPayment);
        } finally {
            CHParams.PARAMS.put("guopan_appkey", appKey);
        }
    }

    @Test
    public void loginGivesTheHostTheUnionUidAndToken() throws Exception {
        login();
        // The host's login code must be 1, the uid all digits and the token non-empty.
        assertEquals(1, ChannelSdkManager.getInstance().mCode);
        JSONObject loginData = plugin.getLoginData();
        assertTrue(loginData.getString("uid").matches("\\d+"));
        assertFalse(loginData.getString("token").isEmpty());
        assertEquals("2.0.0", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("2.0.0", plugin.getPayExt().get("channel_sdk_version"));
    }

    @Test
    public void cancelledSignInAnswersFalseAndReportsNothingToTheHost() {
        // No account uin makes the SDK's login fail as a cancelled sign-in.
        GPApiFactory.sAccountUin = null;
        plugin.initActivity(activity);
        plugin.login(activity);
        idleFor(3500);
        // The host's login code stays 0: a cancelled sign-in is not passed on.
        assertEquals(0, ChannelSdkManager.getInstance().mCode);
        Answer login = new Answer();
        // No looper idling here, so the channel must answer a login with no signed-in account
        // before login returns.
        AESDK.login(login);
        assertFalse(login.isSucess);
        assertNotNull(login.info);
    }

    @Test
    public void loginBeforeInitTriesAgain() {
        // Login is asked 1600 ms before init; the host must still get its login after init and
        // 5400 ms more, so the early request is kept, not dropped.
        plugin.login(activity);
        idleFor(1600);
        plugin.initActivity(activity);
        idleFor(5400);
        waitFor(() -> ChannelSdkManager.getInstance().mCode == 1);
        assertEquals(1, ChannelSdkManager.getInstance().mCode);
        // The same on a bare channel: a login asked before mainInit is answered neither at once
        // nor on the first idle, only after 2000 ms more, and then with a union uid.
        AE3rdChannel channel = new AE3rdChannel();
        Answer login = new Answer();
        channel.login(login);
        channel.mainInit(activity, 0, new Answer(), new Answer());
        idleFor(0);
        assertNull(login.info);
        idleFor(2000);
        waitFor(() -> login.info != null);
        assertTrue(login.isSucess);
        assertNotNull(login.info.get("uid"));
    }

    @Test
    public void payBuysTheUnionOrder() throws Exception {
        login();
        plugin.pay(order());
        // waitFor idles the main looper so the order answer posted there can go on to the SDK buy.
        waitFor(() -> GPApiFactory.sPayment != null);
        // The serial number is the union order id, which begins with AE; amount 6 becomes a price
        // of 6.0 and one item.
        assertTrue(GPApiFactory.sPayment.mSerialNumber.startsWith("AE"));
        assertEquals(6.0f, GPApiFactory.sPayment.mItemPrice, 0f);
        assertEquals(1, GPApiFactory.sPayment.mItemCount);
        GPApiFactory.sPayment = null;
        // A fractional amount keeps its fraction: 6.5 gives a price of 6.5.
        plugin.pay(order().put("amount", "6.5"));
        waitFor(() -> GPApiFactory.sPayment != null);
        assertEquals(6.5f, GPApiFactory.sPayment.mItemPrice, 0f);
        // An order with no "order" field makes pay throw JSONException on the caller's thread.
        JSONObject noOrder = order();
        noOrder.remove("order");
        try {
            plugin.pay(noOrder);
            throw new AssertionError("no JSONException");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void roleReportsMapTypesToGuopan() {
        plugin.initActivity(activity);
        // Lets the delayed init finish before any report.
        idleFor(2000);
        // Each row: host role type, the SDK call expected, and the mType that call must carry.
        String[][] cases = {{"create", "createPlayerInfo", "102"}, {"upgrade", "uploadPlayerInfo", "101"},
                {"start", "uploadPlayerInfo", "100"}};
        for (String[] c : cases) {
            plugin.uploadRole(role(c[0]));
            assertEquals(c[1], GPApiFactory.sPlayerInfoCall);
            assertEquals(Integer.parseInt(c[2]), GPApiFactory.sPlayerInfo.mType);
        }
        // A delete type uploads nothing, so sPlayerInfo stays null.
        GPApiFactory.sPlayerInfo = null;
        plugin.uploadRole(role("delete"));
        assertNull(GPApiFactory.sPlayerInfo);
    }

    @Test
    public void logoutReachesTheHost() throws Exception {
        login();
        // Logout signs the SDK account out and gives the host code 7.
        plugin.logout();
        assertNull(GPApiFactory.sLoginUin);
        assertEquals(7, ChannelListenerContainer.getInstance().mCode);
        // Reset, so the next 7 can only come from the SDK-side logout event sent to the observer
        // set through setSDKInnerEventObserver.
        ChannelListenerContainer.getInstance().mCode = 0;
        GPApiFactory.sInnerEventObserver.onSdkLogout();
        assertEquals(7, ChannelListenerContainer.getInstance().mCode);
    }

    @Test
    public void declinedExitKeepsTheGame() {
        plugin.initActivity(activity);
        idleFor(2000);
        // sExitConfirmed is false from setUp, so the player declines and the activity must keep
        // running.
        plugin.onExit(null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pluginActivityFinishFinishesTheHostActivity() {
        // Finishing the wrapper must finish the host activity it wraps.
        new BaiduPluginActivity(activity).finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unionServerErrorsAnswerFalse() throws Exception {
        AE3rdChannel channel = new AE3rdChannel();
        // idleFor(0) runs what mainInit posted, and no login is made.
        channel.mainInit(activity, 0, new Answer(), new Answer());
        idleFor(0);
        Answer noLogin = new Answer();
        Map<String, String> payInfo = new HashMap<String, String>();
        // With no login the order goes without a token, so the server refuses it and the answer is
        // false with a message.
        payInfo.put("product_amount", "600");
        payInfo.put("ext", "ext-1");
        channel.pay(payInfo, noLogin);
        waitFor(() -> noLogin.info != null);
        assertFalse(noLogin.isSucess);
        assertNotNull(noLogin.info.get("message"));
        // With the server stopped the connection fails, so post's catch gives false and the
        // exception text. finally restarts the server because stopServer stops sServer.
        sServer.stop(0);
        Answer noServer = new Answer();
        try {
            AEHelper.chLogin(new HashMap<String, String>(), noServer);
            waitFor(() -> noServer.info != null);
        } finally {
            sServer = AEUnionServer.start();
        }
        assertFalse(noServer.isSucess);
        assertNotNull(noServer.info.get("message"));
    }

    /**
     * The full host login: init, login, 3500 ms for the delayed init, then a wait until the host's
     * login code is 1.
     */
    private void login() {
        plugin.initActivity(activity);
        plugin.login(activity);
        idleFor(3500);
        waitFor(() -> ChannelSdkManager.getInstance().mCode == 1);
    }

    /**
     * The host's order JSON; amount is in yuan here, since 6 gives a price of 6.0.
     */
    private static JSONObject order() throws JSONException {
        return new JSONObject("{server_id:1,server_name:S1,role_id:r1,role_name:Hero,order:cp-1,product_id:gem60,"
                + "product_name:gems,amount:6,notify_url:'http://localhost/notify',extend:ext-1}");
    }

    private static Map<String, Object> role(String type) {
        Map<String, Object> role = new HashMap<String, Object>();
        role.put("role_id", "r1");
        role.put("role_name", "Hero");
        role.put("level", "2");
        role.put("server_id", "1");
        role.put("server_name", "S1");
        role.put("type", type);
        return role;
    }

    /**
     * Advances the paused main looper's fake clock, running every task due by then; 0 runs only
     * what is already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The union server answers from another thread: idles the main looper until it has. */
    private static void waitFor(BooleanSupplier answered) {
        // At most 100 tries 50 ms apart, about 5 s; a time-out is not a failure here, and the
        // assertion after it fails instead.
        for (int i = 0; i < 100 && !answered.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs the answer AEHelper posted to the main looper.
            idleFor(0);
        }
    }

    /**
     * Keeps the last answer; info stays null until onFinish runs.
     */
    private static class Answer implements AEListener {
        Map<String, String> info;
        boolean isSucess;

        @Override
        public void onFinish(Map<String, String> info, boolean isSucess) {
            this.info = info;
            this.isSucess = isSucess;
        }
    }
}
