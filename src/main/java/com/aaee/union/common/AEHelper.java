/*
 * Sends the channel's login and order requests to the union server and turns each reply into an
 * AEListener answer. chLogin and chOrder both go through post. It builds the form body, talks HTTP
 * on a new thread and hands the result back through the main looper. chOrder needs the token that
 * an earlier chLogin answer gave.
 */
package com.aaee.union.common;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Calls to the AE union server at the ae_server setting. Each POSTs its map as form fields off the
 * main thread and answers on the main thread: HTTP 200 gives true with the JSON answer's fields,
 * anything else false with "message".
 */
public class AEHelper {

	/**
	 * Union login with the channel account; the answer holds "uid" and "token".
	 */
	public static void chLogin(Map<String, String> loginData, AEListener listener) {
		post("/login", loginData, listener);
	}

	/**
	 * Union order with the token of chLogin; the answer holds the order id "oid".
	 */
	public static void chOrder(Map<String, String> payInfo, String token, AEListener listener) {
		// Works on a copy, so adding the token never changes the caller's payInfo.
		Map<String, String> form = new HashMap<String, String>(payInfo);
		form.put("token", token);
		post("/order", form, listener);
	}

	private static void post(final String path, final Map<String, String> form, final AEListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> info = new HashMap<String, String>();
				boolean isSucess;
				try {
					StringBuilder body = new StringBuilder();
					for (Map.Entry<String, String> field : form.entrySet()) {
						// Null values are left out, so a null token sends no token field at all.
						if (field.getValue() != null) {
							// "&" goes only between fields, so {a=1, b="x y"} gives "a=1&b=x+y",
							// in the map's iteration order.
							body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
									.append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
						}
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(CHParams.getParams("ae_server") + path).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// Any status but 200 answers false, yet the error body is still parsed, so a
					// server's "message" field reaches info.
					isSucess = conn.getResponseCode() == 200;
					InputStream in = isSucess ? conn.getInputStream() : conn.getErrorStream();
					// "\A" makes the whole stream one token; an empty body throws here and ends in
					// the catch below.
					JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					for (Iterator<String> keys = answer.keys(); keys.hasNext();) {
						String key = keys.next();
						info.put(key, answer.getString(key));
					}
				} catch (Exception e) {
					// A bad URL, a refused connection or a non-JSON body all land here; fields
					// already copied before the failure stay in info.
					isSucess = false;
					info.put("message", e.toString());
				}
				final boolean result = isSucess;
				// The listener always runs on the main thread, so a caller under Robolectric must
				// idle the main looper to see the answer.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onFinish(info, result);
					}
				});
			}
		}).start();
	}
}
