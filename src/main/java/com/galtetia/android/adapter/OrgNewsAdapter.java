/*
 * Binds each NewsItem's title, category label and date into a row, and sets a row click that opens
 * the full article. Category codes 1, 2 and 3 map to the org, market and notify strings. Every
 * position is its own view type, so a recycled view always comes from the same position.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.NewsItem;

import java.util.List;

public class OrgNewsAdapter extends BaseAdapter {

	Context context;

	private List items;
	private LayoutInflater inflater;
	
	public OrgNewsAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Each position is its own view type, so a row view is only recycled for the same position.
	 * The type count below is the list size, and at least 1 for an empty list.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return items != null && items.size() > 0 ? items.size() : 1;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		NewsItem item = (NewsItem) items.get(position);
		
		OrgNewsViewHolder holder;
		if (view == null) {
			holder = new OrgNewsViewHolder(this);
			view = inflater.inflate(R.layout.listview_orgnews, null);
			holder.titleView = (TextView) view.findViewById(R.id.news_title);
			holder.categoryView = (TextView) view.findViewById(R.id.news_category);
			holder.dateView = (TextView) view.findViewById(R.id.news_date);
			holder.layoutView = (LinearLayout) view.findViewById(R.id.org_news_ll);
			view.setTag(holder);
		} else {
			holder = (OrgNewsViewHolder) view.getTag();
		}
		
		holder.titleView.setText(item.newsTitle);
		// A null category leaves the label as it was, and any code other than 1, 2 or 3 clears it
		// to an empty string. For example, code 2 shows the orgnews_market text.
		if (item.newsCategory != null) {
			String category = "";
			if (item.newsCategory.equals("1")) {
				category = context.getString(R.string.orgnews_org);
			} else if (item.newsCategory.equals("2")) {
				category = context.getString(R.string.orgnews_market);
			} else if (item.newsCategory.equals("3")) {
				category = context.getString(R.string.orgnews_notify);
			}
			holder.categoryView.setText(category);
		}
		holder.dateView.setText(item.createDate);
		// A new listener is set on every bind, so a tap always carries the item now shown at this
		// position.
		holder.layoutView.setOnClickListener(new OrgNewsClickListener(this, item));

		return view;
	}
	
}
