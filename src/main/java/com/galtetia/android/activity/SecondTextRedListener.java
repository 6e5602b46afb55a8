package com.galtetia.android.activity;

import android.content.res.ColorStateList;
import android.view.View;

import com.galtetia.android.model2.LifecycleTracker;

class SecondTextRedListener implements View.OnClickListener {
	final ActivityLifeCycleActivity activity;
	SecondTextRedListener (ActivityLifeCycleActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		// Marks "visible" red and the other two black, then points the list at
		// LifecycleTracker.startedActivities. The notify call redraws the list.
		activity.allButton.setTextColor(ColorStateList.valueOf(0xff000000));
		activity.visibleButton.setTextColor(ColorStateList.valueOf(0xffff0000));
		activity.foregroundButton.setTextColor(ColorStateList.valueOf(0xff000000));
		activity.listAdapter.items = LifecycleTracker.startedActivities;
		activity.listAdapter.notifyDataSetChanged();
	}
}
