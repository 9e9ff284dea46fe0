// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPExitResult {
    /** 1 when the player confirmed the exit. */
    public int mResultCode;
}
