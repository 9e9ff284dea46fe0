// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
    /** 100 enter game, 101 level up, 102 create role. */
    public int mType;
}
