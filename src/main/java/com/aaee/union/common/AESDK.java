/*
 * The host calls these static methods and each passes straight on to sChannel, an AE3rdChannel
 * made when the class loads. mainInit must come first, since it records the activity in AESession
 * and stores the logout listener. The lifecycle methods are meant to be called from the host
 * activity's matching callbacks.
 */
package com.aaee.union.common;

import aaee.channel.AE3rdChannel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Map;

/**
 * Static facade of the AE union SDK: every call goes on to the channel this project ships.
 */
public class AESDK {
	/**
	 * Package-visible and not final, so PluginJobsTest can put in a fresh channel before each
	 * test.
	 */
	static AEDefaultChannel sChannel = new AE3rdChannel();

	/**
	 * Records the game's main activity first, so that toasts show even when init fails.
	 */
	public static void mainInit(Activity gameMainActivity, int screenOrientation, AEListener initListener, AEListener loginOutListener) {
		AESession.sMainActivity = gameMainActivity;
		sChannel.mainInit(gameMainActivity, screenOrientation, initListener, loginOutListener);
	}

	public static void login(AEListener loginListener) {
		sChannel.login(loginListener);
	}

	public static void pay(Map<String, String> payInfo, AEListener payListener) {
		sChannel.pay(payInfo, payListener);
	}

	public static void loginOut() {
		sChannel.loginOut();
	}

	public static void exit(AEListener exitGameListener) {
		sChannel.exit(exitGameListener);
	}

	public static void reportData(Map<String, String> userData) {
		sChannel.reportData(userData);
	}

	/**
	 * Each lifecycle call only forwards; with the default channel it does nothing.
	 */
	public static void onStart() {
		sChannel.onStart();
	}

	public static void onRestart() {
		sChannel.onRestart();
	}

	public static void onResume() {
		sChannel.onResume();
	}

	public static void onPause() {
		sChannel.onPause();
	}

	public static void onStop() {
		sChannel.onStop();
	}

	public static void onDestroy() {
		sChannel.onDestroy();
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		sChannel.onActivityResult(activity, requestCode, resultCode, intent);
	}

	public static void onNewIntent(Intent intent) {
		sChannel.onNewIntent(intent);
	}

	public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
		sChannel.onConfigurationChanged(activity, newConfig);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		sChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
}
