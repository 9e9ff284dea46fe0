/*
 * Settings such as ae_server and guopan_appkey come from one properties file; a key that is absent
 * gives null.
 */
package com.aaee.union.common;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The channel's settings, read once from ch_params.properties on the class path.
 */
public class CHParams {
	/**
	 * Package-visible, so tests can remove and restore keys, and every later reader sees the
	 * change.
	 */
	static final Properties PARAMS = new Properties();

	static {
		try {
			// A missing file gives a null stream and the reader throws, so the class fails to
			// initialise; a read error is wrapped and does the same.
			PARAMS.load(new InputStreamReader(CHParams.class.getClassLoader().getResourceAsStream("ch_params.properties"), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getParams(String key) {
		return PARAMS.getProperty(key);
	}
}
