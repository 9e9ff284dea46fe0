/*
 * One callback type serves init, login, pay, exit and logout alike, so what info holds depends on
 * the call.
 */
package com.aaee.union.common;

import java.util.Map;

/**
 * Callback of every AE call: info holds the answer's fields, isSucess tells whether it succeeded.
 */
public interface AEListener {
	void onFinish(Map<String, String> info, boolean isSucess);
}
