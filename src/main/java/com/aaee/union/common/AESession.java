/*
 * Holds the main activity for code with none at hand, like AELog; null until AESDK.mainInit.
 */
package com.aaee.union.common;

import android.app.Activity;

/**
 * The game's main Activity, recorded by AESDK.mainInit.
 */
public class AESession {
	static Activity sMainActivity;

	public static Activity getMainActivity() {
		return sMainActivity;
	}
}
