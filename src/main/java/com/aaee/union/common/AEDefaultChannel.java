/*
 * Gives every channel a working default that AESDK calls through a single instance. mainInit keeps
 * the logout listener that loginOut later answers, so mainInit has to come first. The activity
 * lifecycle hooks do nothing until a channel overrides them.
 */
package com.aaee.union.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every channel. It has no SDK of its own: login, pay and exit fail, and a channel
 * overrides them. mainInit reports success once the channel calls it with its SDK ready.
 */
public class AEDefaultChannel {
	private static final String TAG = "AEDefaultChannel";
	private AEListener mLoginOutListener;

	public void mainInit(Activity gameMainActivity, int screenOrientation, AEListener initListener, AEListener loginOutListener) {
		mLoginOutListener = loginOutListener;
		// Answers at once, on the caller's thread, with an empty map.
		initListener.onFinish(new HashMap<String, String>(), true);
	}

	public void login(AEListener loginListener) {
		unsupported(loginListener);
	}

	public void pay(Map<String, String> payInfo, AEListener payListener) {
		unsupported(payListener);
	}

	/**
	 * Reports a successful logout to the loginOutListener given to mainInit.
	 */
	public void loginOut() {
		mLoginOutListener.onFinish(new HashMap<String, String>(), true);
	}

	public void exit(AEListener exitGameListener) {
		unsupported(exitGameListener);
	}

	public void reportData(Map<String, String> userData) {
		// Only logs the map; nothing is sent anywhere.
		Log.i(TAG, "reportData " + userData);
	}

	/**
	 * Answers synchronously with false and a single "message" entry, so the listener has already
	 * run when login, pay or exit returns.
	 */
	private void unsupported(AEListener listener) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("message", "the default channel has no SDK");
		listener.onFinish(info, false);
	}

	/**
	 * Empty hooks, so a channel overrides only those its SDK needs.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}
}
