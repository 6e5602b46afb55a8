/*
 * Shows a list of KeyValue items as single text rows, each displaying the item's value. It uses
 * the view-holder pattern: a row view is inflated only when none is offered for reuse, and its
 * holder is stored in the view's tag so later binds skip findViewById.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.KeyValue;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	
	private Context context;
	
	private List items;
	private LayoutInflater inflater;
	
	public CityAdapter(Context context, List items) {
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
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		CityViewHolder holder;
		if (view == null) {
			holder = new CityViewHolder(this);
			view = inflater.inflate(R.layout.activity_region_select_cell, null);
			holder.nameView = (TextView) view.findViewById(R.id.city_item_name);
			view.setTag(holder);
		} else {
			holder = (CityViewHolder) view.getTag();
		}
		KeyValue item = (KeyValue) items.get(position);
		holder.nameView.setText(item.value);
		return view;
	}

}
