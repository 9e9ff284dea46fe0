// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

import android.app.Activity;

public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Activity activity, IGPUserObsv obsv);

    String getLoginUin();

    String getLoginToken();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}
