// Stand-in for the jiuwan host framework: the host's exit callback.
package com.jiuwan.sdk.callback;

public interface ExitListener {
}
