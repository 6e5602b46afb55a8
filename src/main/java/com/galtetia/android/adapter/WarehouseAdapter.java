/*
 * Lists organisations by fchrName, using the region-select cell layout. getView inflates the cell
 * only when no recycled row is given. It caches the cell's name TextView in a WarehouseViewHolder
 * set as the tag and sets the text on every call. Items must be OrgInfo instances, and a null list
 * throws in getCount.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.OrgInfo;

import java.util.List;

public class WarehouseAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private LayoutInflater inflater;
	public WarehouseAdapter(Context context,List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		// Positions serve as ids, so an item's id shifts when earlier items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WarehouseViewHolder holder;
		if(convertView == null){
			holder = new WarehouseViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_region_select_cell, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.city_item_name);
			convertView.setTag(holder);
		}else{
			holder = (WarehouseViewHolder) convertView.getTag();
		}
		OrgInfo item = (OrgInfo) items.get(position);
		holder.nameView.setText(item.fchrName);
		return convertView;
	}

}
