/*
 * Lists orders and gives each row four buttons. Option 1 calls the API's cancelOrder, option 2
 * opens certificate upload, option 3 opens the order details, and option 4 calls confirmOrder.
 * getView sets the status text and hides layouts and buttons by status only when it builds a row.
 * On every call it refills the text fields and attaches new listeners bound to the current item.
 * The API client and the user session are kept here for the option 1 and option 4 listeners, which
 * copy the session's pubInfo into the API before each call.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.OrderInfo2;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.OrderInfoApi;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	Context context;
	OrderInfoApi api;
	UserSession session;
	public OrderListAdapter(Context context,List items,OrderInfoApi api){
		this.context = context;
		this.items = items;
		this.api = api;
		inflater = LayoutInflater.from(context);
		// Read once here; each option 1 or option 4 click copies its current pubInfo into api.
		session = UserSession.getInstance(this.context);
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
	 * Every position is its own view type, so a recycled row returns only to its own position. The
	 * status styling set when the row is built therefore stays with that position.
	 */
	public int getItemViewType(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return items!=null&&items.size()>0?items.size():1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OrderInfoViewHolder holder;
		// Read before the null check because the status branches below need it when the row is
		// first built.
		OrderInfo2 item = (OrderInfo2) items.get(position);
		if(convertView == null){
			holder = new OrderInfoViewHolder(this);
			convertView = inflater.inflate(R.layout.listview_order_detail,null);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
			holder.orderDateView = (TextView)convertView.findViewById(R.id.order_date);
			holder.statusView = (TextView)convertView.findViewById(R.id.order_status);
			holder.checkDateView = (TextView)convertView.findViewById(R.id.order_check_date);
			holder.checkMsgView = (TextView)convertView.findViewById(R.id.order_check_msg);
			holder.commentView = (TextView)convertView.findViewById(R.id.order_comment);
			holder.addressView = (TextView)convertView.findViewById(R.id.deliver_address);
			holder.logisticNameView = (TextView)convertView.findViewById(R.id.logistic_name);
			holder.logisticNoView = (TextView)convertView.findViewById(R.id.logistic_no);
			holder.deliverDateView = (TextView)convertView.findViewById(R.id.deliver_date);
			holder.option1Button = (Button) convertView.findViewById(R.id.order_opt_1);
			holder.option2Button = (Button) convertView.findViewById(R.id.order_opt_2);
			holder.option3Button = (Button) convertView.findViewById(R.id.order_opt_3);
			holder.option4Button = (Button) convertView.findViewById(R.id.order_opt_4);
			holder.checkDateLayout = (LinearLayout) convertView.findViewById(R.id.order_check_date_ll);
			holder.checkMsgLayout = (LinearLayout) convertView.findViewById(R.id.order_check_msg_ll);
			holder.logisticNameLayout = (LinearLayout) convertView.findViewById(R.id.logistic_name_ll);
			holder.logisticNoLayout = (LinearLayout) convertView.findViewById(R.id.logistic_no_ll);
			holder.deliverDateLayout = (LinearLayout) convertView.findViewById(R.id.deliver_date_ll);
			// Status text and visibility are set only here, when the row is built. Status "0"
			// shows the pay text and hides the check, logistics and delivery rows, leaving every
			// button as the layout sets it. A status other than "0", "1", "3" or "4" changes
			// nothing, and a null status throws here.
			if(item.status.equals("0")){
				holder.statusView.setText(context.getString(R.string.order_status_pay));
				holder.checkDateLayout.setVisibility(View.GONE);
				holder.checkMsgLayout.setVisibility(View.GONE);
				holder.logisticNameLayout.setVisibility(View.GONE);
				holder.logisticNoLayout.setVisibility(View.GONE);
				holder.deliverDateLayout.setVisibility(View.GONE);
			}else if(item.status.equals("1")){
				// Status "1" keeps the check rows and hides the logistics and delivery rows along
				// with options 1 and 2.
				holder.statusView.setText(context.getString(R.string.order_status_deliver));
				holder.logisticNameLayout.setVisibility(View.GONE);
				holder.logisticNoLayout.setVisibility(View.GONE);
				holder.deliverDateLayout.setVisibility(View.GONE);
				holder.option1Button.setVisibility(View.GONE);
				holder.option2Button.setVisibility(View.GONE);
			}else if(item.status.equals("3")){
				// Status "3" is the only branch that sets option 4 visible; options 1 and 2 are
				// hidden.
				holder.statusView.setText(context.getString(R.string.order_status_receive));
				holder.option1Button.setVisibility(View.GONE);
				holder.option2Button.setVisibility(View.GONE);
				holder.option4Button.setVisibility(View.VISIBLE);
			}else if(item.status.equals("4")){
				// Status "4" hides options 1 and 2 and leaves everything else as the layout sets
				// it.
				holder.statusView.setText(context.getString(R.string.order_status_complete));
				holder.option1Button.setVisibility(View.GONE);
				holder.option2Button.setVisibility(View.GONE);
			}
			
			convertView.setTag(holder);
		}else{
			holder = (OrderInfoViewHolder) convertView.getTag();
		}
		
		
		holder.orderIdView.setText(item.orderId);
		holder.orderDateView.setText(item.orderDate);
		holder.checkDateView.setText(item.checkDate);
		holder.checkMsgView.setText(item.checkMsg);
		holder.commentView.setText(item.orderComment);
		holder.addressView.setText(item.address);
		holder.logisticNameView.setText(item.logisticName);
		holder.logisticNoView.setText(item.logisticNo);
		holder.deliverDateView.setText(item.deliverDate);
		// The id view is filled and then hidden on every bind; the id still reaches the listeners
		// through the item.
		holder.orderIdView.setVisibility(View.GONE);
		// Listeners are recreated on each bind, so a recycled row acts on the order it now shows.
		holder.option1Button.setOnClickListener(new OrderOption1ClickListener(this, item));
		holder.option2Button.setOnClickListener(new UploadCertClickListener(this, item));
		holder.option3Button.setOnClickListener(new OrderItemClickListener(this, item));
		holder.option4Button.setOnClickListener(new OrderOption2ClickListener(this, item));
		return convertView;
	}

}
