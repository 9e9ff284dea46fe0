/*
 * Toasts on the activity recorded by AESDK.mainInit, so it needs mainInit first and the main
 * thread.
 */
package com.aaee.union.common;

import android.widget.Toast;

public class AELog {
	/**
	 * Shows msg as a short toast on the main activity.
	 */
	public static void toast(String msg) {
		Toast.makeText(AESession.getMainActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
