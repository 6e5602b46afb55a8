/*
 * Shows the items passed in "ItemList" with their total quantity, lets the user pick a delivery
 * address and copy the payee account, and submits the order. onCreate sums the quantities, binds
 * an OrderDetailAdapter, fills the account fields from the session's aboutUs, and registers with
 * an OrderInfoApi. The address comes from AddressMngActivity under request code 1 and is copied
 * into the receiver fields in onActivityResult. The confirm button builds an OrderInfo from the
 * items and fields and calls stockPurchase; onResponse on "/sale/purchase" with "0000" clears the
 * session dataList, shows a dialog and closes.
 */
package com.galtetia.android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.OrderDetailAdapter;
import com.galtetia.android.model.OrderDetail;
import com.galtetia.android.model.OrderInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.OrderInfoApi;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	private TextView titleView;
	private ImageView backView;
	private TextView cntView;
	private TextView nameView;
	private TextView phoneView;
	private TextView addrView;
	private EditText commentInput;
	private TextView accountView;
	private TextView bankView;
	private TextView accountNameView;
	private Button copyButton;
	private Button confirmButton;
	private ListView stockList;
	private OrderDetailAdapter itemAdapter;
	private LinearLayout addrLayout,addrChooseLayout;
	
	private UserSession appHelper;
	private OrderInfoApi orderController;
	/**
	 * Replaced in onCreate by the incoming extra; the same list is both shown and sent as the
	 * order details.
	 */
	private ArrayList items = new ArrayList();

	@Override
	public void onResponse(String finalUrl, JSONObject json,
			AjaxStatus data) {
		if (finalUrl.endsWith("/sale/purchase")) {
			if (orderController.pubInfo.returnCode.equals("0000")) {
				// After a successful purchase, the session's dataList is replaced with a new empty
				// list before the screen closes.
				appHelper.dataList = new ArrayList<>();
				MessageDialog info = new MessageDialog(OrderConfirmActivity.this,
						getString(R.string.order_confirm_ok));
				info.setGravity(Gravity.CENTER, 0, 0);
				info.setType(0);
				info.show();
				
				finish();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the call made in onClick. data is null when the address screen
		// closes without a result. Missing keys fall back to "".
		if(requestCode==1&&data!=null){
			Bundle bundle=data.getExtras();
			nameView.setText(bundle.getString("addrName", ""));
			phoneView.setText(bundle.getString("addrPhone", ""));
			addrView.setText(bundle.getString("address", ""));
			// The address block becomes visible only once an address has been returned.
			addrLayout.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.ll_order_confirm_addr_choose:
			Intent intent = new Intent(OrderConfirmActivity.this, AddressMngActivity.class);
			intent.putExtra("flag", 2);
			startActivityForResult(intent, 1);
			break;
		case R.id.order_account_copy:
			String account = accountView.getText().toString();
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData myClip;
			String text = account;
			// The clipboard entry carries the label "account" and the account text exactly as
			// displayed.
			myClip = ClipData.newPlainText("account", text);
			myClipboard.setPrimaryClip(myClip);
			
			MessageDialog info = new MessageDialog(OrderConfirmActivity.this,
					getString(R.string.order_confirm_account_copy_ok));
			info.setGravity(Gravity.CENTER, 0, 0);
			info.setType(0);
			info.show();
			break;
		case R.id.order_confirm:
			// 提交订单
			orderController.pubInfo = appHelper.pubInfo;
			// A new OrderInfo is built on each press, so a repeated press sends the current field
			// values again.
			orderController.orderInfo = new OrderInfo();
			orderController.orderInfo.details = items;
			if (commentInput.getText() != null) {
				orderController.orderInfo.orderComment = commentInput.getText().toString();
			}
			if (nameView.getText() != null) {
				orderController.orderInfo.receiverName = nameView.getText().toString();
			}
			if (phoneView.getText() != null) {
				orderController.orderInfo.receiverPhone = phoneView.getText().toString();
			}
			if (addrView.getText() != null) {
				orderController.orderInfo.address = addrView.getText().toString();
			}
			
			// Only the two checked exceptions are caught here; both are printed, and the user gets
			// no dialog.
			try {
				orderController.stockPurchase();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);

	    appHelper = UserSession.getInstance(this);

		cntView = (TextView) findViewById(R.id.order_cnt);
		items = (ArrayList) getIntent().getSerializableExtra("ItemList");
		if (items != null && items.size() > 0) {
			// Quantities are strings that are parsed and summed; items with quantities "2" and "3"
			// show 5. With a null or empty list, cntView keeps its layout text.
			int order_cnt = 0;
			Iterator it = items.iterator();
			while(it.hasNext()) {
				order_cnt += Integer.parseInt(((OrderDetail)it.next()).quantity);
			}
		    cntView.setText("" + order_cnt);
		}
		
		titleView = (TextView) findViewById(R.id.top_view_text);
		String title = getString(R.string.order_confirm);
		titleView.setText(title);

		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);

		stockList = (ListView) findViewById(R.id.list_view_stock);
		itemAdapter = new OrderDetailAdapter(OrderConfirmActivity.this, items);
		stockList.setAdapter(itemAdapter);
		
		nameView = (TextView) findViewById(R.id.order_name);
		phoneView = (TextView) findViewById(R.id.order_phone);
		addrView = (TextView) findViewById(R.id.order_addr);
		
		addrLayout=(LinearLayout) findViewById(R.id.ll_order_confirm_addr);
		addrChooseLayout=(LinearLayout) findViewById(R.id.ll_order_confirm_addr_choose);
		addrChooseLayout.setOnClickListener(this);
		
		commentInput = (EditText) findViewById(R.id.order_comment);
		accountView = (TextView) findViewById(R.id.order_account);
		bankView = (TextView) findViewById(R.id.order_bank);
		accountNameView = (TextView) findViewById(R.id.order_account_name);
		
		copyButton = (Button) findViewById(R.id.order_account_copy);
		copyButton.setOnClickListener(this);
		
		// Account, bank and name are filled only when the session's aboutUs is complete. An empty
		// or null account also hides the copy button.
		if (!appHelper.isAboutUsIncomplete()) {
			String account = appHelper.aboutUs.orgAccount;
			String bank = appHelper.aboutUs.accountBank;
			String name = appHelper.aboutUs.accountName;
			
			if(account==null||account.length()==0){
				copyButton.setVisibility(View.GONE);
			}
			accountView.setText(""+account);
			bankView.setText(""+bank);
			accountNameView.setText(""+name);
		}
		confirmButton = (Button) findViewById(R.id.order_confirm);
		confirmButton.setOnClickListener(this);

		// Created last; because requests start only from onClick, the listener is already
		// registered before any response can arrive.
		orderController = new OrderInfoApi(this);
		orderController.addListener(this);
	}
}
