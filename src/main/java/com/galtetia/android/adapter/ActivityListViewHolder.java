/*
 * Holds the name TextView of one activity row, along with a typed reference to its
 * ActivityListAdapter.
 */
package com.galtetia.android.adapter;

import android.widget.TextView;

public class ActivityListViewHolder extends ViewHolder {
	public TextView activityNameView;

	public ActivityListViewHolder(ActivityListAdapter adapter) {
		super(adapter);
		this.adapter=adapter;
	}

	final ActivityListAdapter adapter;
}
