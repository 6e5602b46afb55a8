/*
 * Lists activities by class name, using BaseListAdapter's recycling flow. createView inflates the
 * row, createViewHolder caches its name TextView, and bindView fills it for each position. Items
 * must be BaseActivity instances, or the cast in bindView throws.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.activity.BaseActivity;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseListAdapter {
	public ActivityListAdapter(Context context,ArrayList items){
		super(context,items);
	}
	@Override
	public View createView() {
		View convertView=inflater.inflate(R.layout.activity_lifecycle_item,null);
		return convertView;
	}

	@Override
	protected ViewHolder createViewHolder(View v) {
		ActivityListViewHolder holder = new ActivityListViewHolder(this);
		holder.activityNameView = (TextView) v.findViewById(R.id.activity_name);
		return holder;
	}

	@Override
	protected View bindView(int position, View convertView,
			ViewGroup parent, ViewHolder holder) {
		BaseActivity activity = (BaseActivity)items.get(position);
		
		ActivityListViewHolder itemHolder = (ActivityListViewHolder)holder;
		
		// Class.toString prefixes "class ", e.g. "class com.galtetia.android.activity.BaseActivity".
		String className=activity.getClass().toString();
		
		itemHolder.activityNameView.setText(className);
		// BaseListAdapter.getView ignores this return value and returns the view it passed in.
		return null;
	}
}
