/*
 * On a tap, copies the session's pubInfo into the adapter's API client and calls confirmOrder with
 * the captured order's id. Encoding and JSON exceptions are only printed, so the click ends
 * without rethrowing.
 */
package com.galtetia.android.adapter;

import android.view.View;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

import com.galtetia.android.model.OrderInfo2;

class OrderOption2ClickListener implements View.OnClickListener {
    
	final OrderListAdapter adapter;
	
	private final OrderInfo2 orderInfo;
	
	OrderOption2ClickListener(OrderListAdapter orderlistadapter,OrderInfo2 orderinfo2)
    {
        adapter = orderlistadapter;
        orderInfo = orderinfo2;
    }

	public void onClick(View v) {
		// Copied on every click, so the call uses the session's value at that moment.
		adapter.api.pubInfo = adapter.session.pubInfo;
		try {
			adapter.api.confirmOrder(orderInfo.orderId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
