package com.galtetia.android.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
		activity.allButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
		activity.visibleButton.setTextColor(ColorStateList.valueOf(Color.RED));
		activity.foregroundButton.setTextColor(ColorStateList.valueOf(Color.BLACK));
		activity.listAdapter.items = LifecycleTracker.startedActivities;
		activity.listAdapter.notifyDataSetChanged();
	}
}
