package com.galtetia.android.util;

import android.app.Application;

/**
 * Readies the debug tools' data at start: the crash records of earlier runs.
 */
public class DebugInitializer {

	public static void initialize(Application application) {
		CrashHandler.load(application);
	}
}
