/*
 * Each StockItem row shows the warehouse name, usable quantity, item id, produce number and ready
 * quantity, using a view holder kept in the row tag. The constructor's keyword is never displayed;
 * each row's click listener receives this adapter and reads the keyword from it. With one view
 * type per position, a reused view only comes back for its own position.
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
import com.galtetia.android.model.StockItem;

import java.util.List;

public class StockAdapter extends BaseAdapter {

	Context context;

	/**
	 * Copied into the order detail as its orgId when a row is tapped.
	 */
	String keyword;

	private List items;
	private LayoutInflater inflater;
	
	public StockAdapter(Context context, List items, String keyword) {
		this.keyword = keyword;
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
	 * One view type per position, so a row view is only reused for the same position. The count
	 * below is the list size, and at least 1 for an empty list, as ListView requires.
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
		StockViewHolder holder;
		if (view == null) {
			holder = new StockViewHolder(this);
			view = inflater.inflate(R.layout.listview_stock, null);
			holder.listLayout = (LinearLayout) view.findViewById(R.id.ll_stock_list);
			holder.wareView = (TextView) view.findViewById(R.id.query_ware);
			holder.cntView = (TextView) view.findViewById(R.id.query_cnt);
			holder.verView = (TextView) view.findViewById(R.id.query_ver);
			holder.bnView = (TextView) view.findViewById(R.id.query_bn);
			holder.readyCntView = (TextView) view.findViewById(R.id.query_ready_cnt);
			view.setTag(holder);
		} else {
			holder = (StockViewHolder) view.getTag();
		}
		StockItem item = (StockItem) items.get(position);
		holder.wareView.setText(item.warehouseName);
		holder.cntView.setText(item.usableQuantity);
		holder.verView.setText(item.itemId);
		holder.bnView.setText(item.produceNo);
		holder.readyCntView.setText(item.inReadyQuantity);
		// Set again on every bind, so the tap uses the item currently shown in the row.
		holder.listLayout.setOnClickListener(new StockClickListener(this, item));
		return view;
	}
	
}
