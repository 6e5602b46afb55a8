/*
 * Shows the user's addresses with one of them marked as selected. The constructor picks the last
 * item whose isDefault is "1", or position 0 if there is none. selectPosition rebuilds the static
 * selectedMap so that only that index is flagged, and getView colours the selected row and shows
 * its check icon. Each row's layout gets an AddressItemClickListener that acts according to the
 * adapter's mode and handler. Because selectedMap is static, a new adapter replaces the map that
 * every other instance reads.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.AddressItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {
	public int selectedPosition = 0;
	private List items;
	/**
	 * Maps each position to true or false; only the index passed to the latest selectPosition call
	 * is true.
	 */
	public static Map selectedMap;
	private LayoutInflater inflater;
	public Handler handler;
	int mode;
	Context context;
	public AddressListAdapter(Context context,List items,int mode){
		this.context = context;
		this.items = items;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
		// The default address is selected before any row is drawn, so no earlier row shows the mark.
		for(int i=0;i<items.size();i++){
			if(((AddressItem) items.get(i)).isDefault.equals("1")){
				selectedPosition = i;
			}
		}
		selectPosition(selectedPosition);
	}
	private void selectPosition(int sp){
		// A new map is built on each call, covering positions 0 to items.size()-1 as the list
		// stands at that moment.
		selectedMap = new HashMap();
		for(int i=0;i<items.size();i++){
			if(i==sp){
				selectedMap.put(i, true);
			}else{
				selectedMap.put(i, false);
			}
		}
		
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
	 * Every position is its own view type, so ListView hands back a recycled row only for the
	 * position it was built for.
	 */
	public int getItemViewType(int position) {
		return position;
	}

	public int getViewTypeCount() {
		// Must cover every type getItemViewType returns, and at least 1 for an empty list, as
		// ListView requires.
		return items!=null&&items.size()>0?items.size():1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		if(convertView == null){
			holder = new AddressViewHolder(this);
			convertView = inflater.inflate(R.layout.listview_address,null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.address_manage_item_layout);
			holder.nameView = (TextView)convertView.findViewById(R.id.address_manage_item_name);
			holder.phoneView = (TextView)convertView.findViewById(R.id.address_manage_item_phone);
			holder.detailView = (TextView)convertView.findViewById(R.id.address_manage_item_detail);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.address_manage_itme_select);
			convertView.setTag(holder);
		}else{
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		AddressItem item = (AddressItem) items.get(position);
		// Drawing a default row moves the selection to it, so the mark follows isDefault as rows
		// are drawn.
		if(item.isDefault.equals("1")){
			selectPosition(position);
		}
		holder.nameView.setText(item.ext1);
		holder.phoneView.setText(item.ext2);
		holder.detailView.setText(item.address);
		
		// Both branches set the icon and all three text colours, so a reused row never keeps the
		// other state's style: #666699 when selected, black otherwise.
		if((Boolean) selectedMap.get(position)){
			holder.selectIcon.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(Color.parseColor("#666699"));
			holder.phoneView.setTextColor(Color.parseColor("#666699"));
			holder.detailView.setTextColor(Color.parseColor("#666699"));
		}else{
			holder.selectIcon.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.parseColor("#000000"));
			holder.phoneView.setTextColor(Color.parseColor("#000000"));
			holder.detailView.setTextColor(Color.parseColor("#000000"));
		}
		// A new listener is made on each bind, capturing the item the row now shows.
		holder.itemLayout.setOnClickListener(new AddressItemClickListener(this, item));
		return convertView;
	}

}
