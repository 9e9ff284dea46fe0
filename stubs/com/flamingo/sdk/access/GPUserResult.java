// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPUserResult {
    /** 0 when the player signed in. */
    public int mErrCode;
}
