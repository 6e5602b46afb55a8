package com.galtetia.android.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.galtetia.android.model2.LifecycleTracker;

class FirstTextRedListener implements View.OnClickListener {
	final ActivityLifeCycleActivity activity;
	FirstTextRedListener(ActivityLifeCycleActivity at) {
		this.activity = at;
	}
	
	@Override
	public void onClick(View v) {
		// Marks "all" red and the other two black, then points the list at LifecycleTracker.createdActivities.
		// The notify call redraws the list.
		activity.allButton.setTextColor(ColorStateList.valueOf(Color.RED));
		activity.visibleButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
		activity.foregroundButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
		activity.listAdapter.items = LifecycleTracker.createdActivities;
		activity.listAdapter.notifyDataSetChanged();
	}
}
