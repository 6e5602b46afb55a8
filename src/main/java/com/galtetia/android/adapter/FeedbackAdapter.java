/*
 * Lists feedback entries; each row shows the adapter's user name with the entry's creation date,
 * description and handling reply. getView inflates listview_feedback only when no recycled row is
 * given. It caches the row's four TextViews in a FeedbackViewHolder stored as the tag and refills
 * them on every call. Items must be FeedbackItem instances.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.FeedbackItem;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
	public int selectedPosition = 0;
	private List items;
	private LayoutInflater inflater;
	private String userName;
	private Context context;
	public FeedbackAdapter(Context context,List items,String userName){
		this.context = context;
		this.items = items;
		this.userName = userName;
		inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Each position is its own view type, so a recycled row only comes back to the position it was
	 * built for.
	 */
	public int getItemViewType(int position) {
		return position;
	}

	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, and at least 1 for an empty list, as
		// ListView requires.
		return items!=null&&items.size()>0?items.size():1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder;
		if(convertView == null){
			holder = new FeedbackViewHolder(this);
			convertView = inflater.inflate(R.layout.listview_feedback,null);
			holder.userNameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.createTimeView = (TextView)convertView.findViewById(R.id.feedback_time);
			holder.descView = (TextView)convertView.findViewById(R.id.feedback_desc);
			holder.dealInfoView = (TextView)convertView.findViewById(R.id.deal_info);
			convertView.setTag(holder);
		}else{
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		
		FeedbackItem item = (FeedbackItem) items.get(position);
		// Every row shows the same name, taken from the constructor rather than from the item.
		holder.userNameView.setText(userName);
		holder.createTimeView.setText(item.createDate);
		holder.descView.setText(item.feedBackDesc);
		holder.dealInfoView.setText(item.dealInfo);
		
		return convertView;
	}

}
