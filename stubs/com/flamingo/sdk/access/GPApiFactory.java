// Stand-in for the Guopan channel SDK, a sign-in and billing service: the player's side is set
// through the public static fields, and what the SDK received is kept there for a caller to read.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GPApiFactory {
    /** The account that the player signs in with; with no uin the player cancels the sign-in. */
    public static String sAccountUin, sAccountToken;
    /** The player's answer to the exit dialog. */
    public static boolean sExitConfirmed;
    /** The signed-in account, until logout. */
    public static String sLoginUin, sLoginToken;
    public static IGPSDKInnerEventObserver sInnerEventObserver;
    public static GPSDKGamePayment sPayment;
    public static GPSDKPlayerInfo sPlayerInfo;
    /** "createPlayerInfo" or "uploadPlayerInfo", whichever got sPlayerInfo. */
    public static String sPlayerInfoCall;

    public static void getGPApiForMarshmellow(Activity activity, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(new StandInApi());
            }
        });
    }

    private static class StandInApi implements IGPApi {
        public void setLogOpen(boolean open) {
        }

        public void onCreate(Activity activity) {
        }

        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = isEmpty(appId) || isEmpty(appKey) ? 1 : 0;
            obsv.onInitFinish(result);
        }

        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
            sInnerEventObserver = observer;
        }

        public void login(Activity activity, IGPUserObsv obsv) {
            GPUserResult result = new GPUserResult();
            result.mErrCode = 1;
            if (sAccountUin != null) {
                sLoginUin = sAccountUin;
                sLoginToken = sAccountToken;
                result.mErrCode = 0;
            }
            obsv.onFinish(result);
        }

        public String getLoginUin() {
            return sLoginUin;
        }

        public String getLoginToken() {
            return sLoginToken;
        }

        public void logout() {
            sLoginUin = null;
            sLoginToken = null;
        }

        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            sPayment = payment;
            obsv.onPayFinish(new GPPayResult());
        }

        public void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
            upload("createPlayerInfo", playerInfo, obsv);
        }

        public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
            upload("uploadPlayerInfo", playerInfo, obsv);
        }

        private void upload(String call, GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv) {
            sPlayerInfoCall = call;
            sPlayerInfo = playerInfo;
            obsv.onUploadFinish(new GPUploadPlayerInfoResult());
        }

        public void exit(IGPExitObsv obsv) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = sExitConfirmed ? 1 : 0;
            obsv.onExitFinish(result);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
