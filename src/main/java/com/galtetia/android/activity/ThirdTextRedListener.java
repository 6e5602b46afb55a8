package com.galtetia.android.activity;

import android.content.res.ColorStateList;
import android.view.View;

import com.galtetia.android.model2.LifecycleTracker;

class ThirdTextRedListener implements View.OnClickListener {
	final ActivityLifeCycleActivity activity;
	ThirdTextRedListener(ActivityLifeCycleActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		// Marks "foreground" red and the other two black, then points the list at
		// LifecycleTracker.resumedActivities. The notify call redraws the list.
		activity.allButton.setTextColor(ColorStateList.valueOf(0xff000000));
		activity.visibleButton.setTextColor(ColorStateList.valueOf(0xff000000));
		activity.foregroundButton.setTextColor(ColorStateList.valueOf(0xffff0000));
		activity.listAdapter.items = LifecycleTracker.resumedActivities;
		activity.listAdapter.notifyDataSetChanged();
	}
}
