// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    /** 0 when init succeeded. */
    public int mInitErrCode;
}
