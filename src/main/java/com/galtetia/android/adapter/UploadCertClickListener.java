/*
 * Opens UploadCertActivity for the order captured when its row was bound, passing only the order
 * id under the "orderId" extra. OrderListAdapter makes a new listener on every bind, so the id is
 * that of the order the row currently shows.
 */
package com.galtetia.android.adapter;

import android.content.Intent;
import android.view.View;

import com.galtetia.android.activity.UploadCertActivity;
import com.galtetia.android.model.OrderInfo2;

class UploadCertClickListener implements View.OnClickListener {
    
	final OrderListAdapter adapter;
	
	private final OrderInfo2 orderInfo;
	
	UploadCertClickListener(OrderListAdapter orderlistadapter,OrderInfo2 orderinfo2)
    {
        adapter = orderlistadapter;
        orderInfo = orderinfo2;
    }

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, UploadCertActivity.class);
		intent.putExtra("orderId", orderInfo.orderId);
		adapter.context.startActivity(intent);
	}

}
