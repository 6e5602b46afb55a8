package com.galtetia.android.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
		activity.allButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
		activity.visibleButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
		activity.foregroundButton.setTextColor(ColorStateList.valueOf(Color.RED));
		activity.listAdapter.items = LifecycleTracker.resumedActivities;
		activity.listAdapter.notifyDataSetChanged();
	}
}
