/*
 * Lists the lines of one order, showing a sequence number that starts at 1, the product id and the
 * quantity. getView inflates listview_order only when no recycled row is given. It keeps the row's
 * TextViews in an OrderDetailViewHolder tagged on the row and refills them on every call. Items
 * must be OrderDetail instances.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.OrderDetail;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;
	public OrderDetailAdapter(Context context,List items){
		this.context = context;
		this.items = items;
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
	 * Each position is its own view type, so ListView reuses a row only for the position it was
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
		OrderDetailViewHolder holder;
		if(convertView == null){
			holder = new OrderDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.listview_order,null);
			holder.seqView = (TextView) convertView.findViewById(R.id.order_seq);
			holder.colorView = (TextView)convertView.findViewById(R.id.query_color);
			holder.countView = (TextView)convertView.findViewById(R.id.buy_cnt);
			convertView.setTag(holder);
		}else{
			holder = (OrderDetailViewHolder) convertView.getTag();
		}
		
		OrderDetail item = (OrderDetail) items.get(position);
		// The number is position plus one, so position 0 shows "1".
		holder.seqView.setText(String.valueOf(position+1));
		// The view held as colorView shows the product id.
		holder.colorView.setText(item.productId);
		holder.countView.setText(item.quantity);
		return convertView;
	}

}
