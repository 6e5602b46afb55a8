/*
 * Shows an existing order. Receiver name, phone and address come from intent extras, account
 * details come from the session's aboutUs, and the item list is fetched from the server by order
 * id. onCreate creates an OrderInfoApi, registers as its listener, copies the session pubInfo into
 * it and calls queryItemList. onResponse, for "/sale/getDetailList" with return code "0000", takes
 * the model's details, sums their quantities into cntView and binds a new adapter.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.OrderDetailAdapter;
import com.galtetia.android.model.OrderDetail;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.OrderInfoApi;
import com.galtetia.android.model2.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderItemActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	private TextView titleView;
	private ImageView backView;
	private TextView cntView;
	private TextView nameView;
	private TextView phoneView;
	private TextView addrView;
	private TextView accountView;
	private TextView bankView;
	private TextView accountNameView;
	
	private ListView stockList;
	private OrderDetailAdapter itemAdapter;
	
	private UserSession appHelper;
	private OrderInfoApi orderController;
	/**
	 * Replaced in onResponse by the details the model holds after a successful query.
	 */
	private List items = new ArrayList();

	@Override
	public void onResponse(String finalUrl, JSONObject json,
			AjaxStatus data) {
		if (finalUrl.endsWith("/sale/getDetailList")) {
			if (orderController.pubInfo.returnCode.equals("0000")) {
				items = orderController.orderInfo.details;
				if (items != null && items.size() > 0) {
					// Quantities are strings that are parsed and summed; details with quantities
					// "1" and "4" show 5. With no details, the count keeps its layout text.
					int order_cnt = 0;
					for (Object temp : items) {
						OrderDetail item = (OrderDetail) temp;
						
						order_cnt += Integer.parseInt(item.quantity);
					}
				    cntView.setText("" + order_cnt);
				}
				// An adapter is bound even when the details are empty.
				itemAdapter = new OrderDetailAdapter(OrderItemActivity.this, items);
				stockList.setAdapter(itemAdapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.top_view_back:
			finish();
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_item);

	    appHelper = UserSession.getInstance(this);

	    final Intent intent = getIntent();
	    // orderId is passed to queryItemList exactly as received, including null when the extra is
	    // missing.
	    String orderId = intent.getStringExtra("orderId");
	    String addr = intent.getStringExtra("address");
	    String receiverName = intent.getStringExtra("receiverName");
	    String receiverPhone = intent.getStringExtra("receiverPhone");

	    
		orderController = new OrderInfoApi(this);
		orderController.addListener(this);

		// The request goes out before cntView and stockList are looked up further down; onResponse
		// writes to both, so they must be assigned before a response is delivered.
		try {
			orderController.pubInfo = appHelper.pubInfo;
			orderController.queryItemList(orderId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		accountView = (TextView) findViewById(R.id.order_account);
		bankView = (TextView) findViewById(R.id.order_bank);
		accountNameView = (TextView) findViewById(R.id.order_account_name);
		
		// Account fields are filled only when the session's aboutUs is complete; otherwise they
		// keep their layout text.
		if (!appHelper.isAboutUsIncomplete()) {
			String account = appHelper.aboutUs.orgAccount;
			String bank = appHelper.aboutUs.accountBank;
			String name = appHelper.aboutUs.accountName;
			
			accountView.setText(""+account);
			bankView.setText(""+bank);
			accountNameView.setText(""+name);
		}

		cntView = (TextView) findViewById(R.id.order_cnt);

		titleView = (TextView) findViewById(R.id.top_view_text);
		String title = getString(R.string.order_confirm_detail);
		titleView.setText(title);

		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);

		stockList = (ListView) findViewById(R.id.list_view_stock);
		nameView = (TextView) findViewById(R.id.order_name);
		// The receiver fields show the extras exactly as passed in by the caller.
		nameView.setText(""+receiverName);
		phoneView = (TextView) findViewById(R.id.order_phone);
		phoneView.setText(""+receiverPhone);
		addrView = (TextView) findViewById(R.id.order_addr);
		addrView.setText(""+addr);
	}
}
