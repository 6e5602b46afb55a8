/*
 * Turns a tapped stock row into a one-line order and opens BuyOrOrderActivity with it.
 * MessageDialog.cancelCurrent() is called first. An OrderDetail is then filled from the item and
 * the adapter's keyword, wrapped in a list and sent as the ItemList extra.
 */
package com.galtetia.android.adapter;

import android.content.Intent;
import android.view.View;

import com.galtetia.android.activity.BuyOrOrderActivity;
import com.galtetia.android.model.OrderDetail;
import com.galtetia.android.model.StockItem;
import com.galtetia.android.view.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class StockClickListener implements View.OnClickListener {

	private final StockItem item;

	final StockAdapter adapter;

	StockClickListener(StockAdapter adapter, StockItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		MessageDialog.cancelCurrent();
		Intent intent = new Intent(adapter.context, BuyOrOrderActivity.class);
		List reqItems = new ArrayList();
		OrderDetail orderDetail = new OrderDetail();
		orderDetail.orgId = adapter.keyword;
		orderDetail.orgName = item.orgName;
		// The field names cross over here: productId takes the item name, and productVersion takes
		// the item id.
		orderDetail.productId = item.itemName;
		orderDetail.productNo = item.produceNo;
		orderDetail.productVersion = item.itemId;
		orderDetail.quantity = item.usableQuantity;
		orderDetail.warehouseName = item.warehouseName;

		reqItems.add(orderDetail);
		// The cast holds because ArrayList implements Serializable.
		intent.putExtra("ItemList", (Serializable) reqItems);
		adapter.context.startActivity(intent);
	}

}
