/*
 * Sets up the process when the app starts. It logs the start, installs a CrashHandler as the
 * default handler for uncaught exceptions, then runs the debug initializer.
 */
package com.galtetia.android.app;

import android.app.Application;

import com.galtetia.android.util.CrashHandler;
import com.galtetia.android.util.DebugInitializer;
import com.galtetia.android.util.LybtLog;

import java.util.ArrayList;

public class LYBTApplication extends Application {

	ArrayList activities = new ArrayList();

	@Override
	public void onCreate() {
		LybtLog.info("LYBTApplication", "Application stating, initialize...");
		super.onCreate();
		// A default handler catches failures on any thread that has no handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		DebugInitializer.initialize(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
