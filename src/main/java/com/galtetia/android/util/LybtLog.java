package com.galtetia.android.util;

import android.util.Log;

/**
 * The app's log: info, debug and error lines to android.util.Log under the given tag.
 */
public class LybtLog {

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
