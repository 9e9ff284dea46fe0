// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi igpApi);
}
