/*
 * Tracks BaseActivity instances by lifecycle stage in three static lists: created, started and
 * resumed. The on* methods are called with the matching activity event. Adds skip activities
 * already listed. Each remove drops the activity from the stage it leaves, and destroy clears it
 * from all three. The lists keep references to activities until onActivityDestroyed removes them.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Activity生命周期管理器
 */
public class LifecycleTracker {
	public static ArrayList createdActivities = new ArrayList();
	public static ArrayList startedActivities = new ArrayList();
	public static ArrayList resumedActivities = new ArrayList();

	public static void onActivityCreated( BaseActivity activity)
	{
		if (!createdActivities.contains(activity)) {
			createdActivities.add(activity);
		}

	}


	public static void onActivityStarted( BaseActivity activity)
	{
		if (!startedActivities.contains(activity)) {
			startedActivities.add(activity);
		}

	}


	/**
	 * Only the started list changes here; the resumed entry was already dropped in
	 * onActivityPaused.
	 */
	public static void onActivityStopped( BaseActivity activity)
	{
		startedActivities.remove(activity);
	}

	public static void onActivityResumed( BaseActivity activity)
	{
		if (!resumedActivities.contains(activity)) {
			resumedActivities.add(activity);
		}

	}

	/**
	 * 声明周期:当前Activity暂停状态
	 */
	public static void onActivityPaused( BaseActivity activity)
	{
		resumedActivities.remove(activity);

	}

	/**
	 * 声明周期:当前Activity销毁状态
	 */
	public static void onActivityDestroyed( BaseActivity activity)
	{
		// Removing from all three lists also clears an activity whose stop or pause never reached
		// the tracker.
		createdActivities.remove(activity);
		startedActivities.remove(activity);
		resumedActivities.remove(activity);

	}

	/**
	 * All state is static; the context is not kept.
	 */
	public LifecycleTracker(Context context)
	{

	}


}
