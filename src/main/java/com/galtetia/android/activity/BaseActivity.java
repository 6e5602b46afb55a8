/*
 * Reports each lifecycle step to LifecycleTracker in a fixed order: the create, start and resume
 * steps are reported after the platform's own handling, and the pause, stop and destroy steps are
 * reported before it.
 */
package com.galtetia.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galtetia.android.model2.LifecycleTracker;

/**
 * Base of the app's screens: reports each lifecycle step to LifecycleTracker, which the
 * activity-lifecycle debug list shows.
 */
public class BaseActivity extends Activity {

	/**
	 * A subclass that overrides any of these steps must call super, or the tracker misses that
	 * step for the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LifecycleTracker.onActivityCreated(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleTracker.onActivityStarted(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LifecycleTracker.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		LifecycleTracker.onActivityPaused(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		LifecycleTracker.onActivityStopped(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LifecycleTracker.onActivityDestroyed(this);
		super.onDestroy();
	}
}
