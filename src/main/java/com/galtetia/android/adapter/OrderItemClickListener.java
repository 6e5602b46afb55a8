/*
 * Opens OrderItemActivity for the order captured when its row was bound. The order id, address,
 * receiver name and receiver phone are passed as extras under fixed keys that the activity reads.
 */
package com.galtetia.android.adapter;

import android.content.Intent;
import android.view.View;

import com.galtetia.android.activity.OrderItemActivity;
import com.galtetia.android.model.OrderInfo2;

class OrderItemClickListener implements View.OnClickListener {
    
	final OrderListAdapter adapter;
	
	private final OrderInfo2 orderInfo;
	
	OrderItemClickListener(OrderListAdapter orderlistadapter,OrderInfo2 orderinfo2)
    {
        adapter = orderlistadapter;
        orderInfo = orderinfo2;
    }

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, OrderItemActivity.class);
		intent.putExtra("orderId", orderInfo.orderId);
		intent.putExtra("address", orderInfo.address);
		intent.putExtra("receiverName", orderInfo.receiverName);
		intent.putExtra("receiverPhone", orderInfo.receiverPhone);
		adapter.context.startActivity(intent);
	}

}
