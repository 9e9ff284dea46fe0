// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPSDKGamePayment {
    public String mItemName;
    public String mPaymentDes;
    /** In yuan. */
    public float mItemPrice;
    public int mItemCount;
    public android.app.Activity mCurrentActivity;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
    public String mSerialNumber;
}
