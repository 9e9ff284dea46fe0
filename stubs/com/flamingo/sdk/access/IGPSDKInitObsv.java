// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult initResult);
}
