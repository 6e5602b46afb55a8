/*
 * Lists the user's saved addresses and reloads them from the server each time the screen resumes.
 * onCreate only wires the views, the UserAddrModel, the session and an AddressMngCallback handler.
 * onResume copies the session's pubInfo onto the model and starts the query. When the model
 * answers for the user-address endpoint, onResponse calls showAddresses to draw the result. The
 * flag extra, 0 when absent, is passed to every adapter that is built.
 */
package com.galtetia.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.AddressListAdapter;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserAddrModel;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressMngActivity extends BaseActivity implements ResponseListener {

	private ImageView backView;

	private ImageView addView;
	
	private ListView listView;
	
	private ImageView backgroundView;
	
	public UserAddrModel addressApi;

	private AddressListAdapter adapter;
	
	private UserSession session;
	
	public Handler handler;
	
	/**
	 * Read once in onCreate from the flag extra, then handed to each new adapter.
	 */
	public int	flag;

	public void showAddresses() {
		// An empty rows list hides the list and shows the no-address message and the background
		// image. Otherwise a fresh adapter replaces the old one, so each response redraws the
		// whole list.
		if (addressApi.userAddrInfo.rows.size() == 0) {
			listView.setVisibility(View.GONE);
			String msg = this.getBaseContext().getResources().getString(R.string.user_non_address);
			MessageDialog dialog = new MessageDialog(this, msg);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();
			backgroundView.setVisibility(View.VISIBLE);
		} else {
			backgroundView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new AddressListAdapter(this, addressApi.userAddrInfo.rows, flag);
			listView.setAdapter(adapter);
			// The handler is set after setAdapter, on the new adapter instance each time.
			adapter.handler = this.handler;
		}
	}

	@Override
	public void onResponse(String url, JSONObject jobj, AjaxStatus dat) {
		if (url.endsWith("/customer/userAddr")) {
			showAddresses();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// 设置ContentView
		setContentView(R.layout.activity_address_list);

		flag = getIntent().getIntExtra("flag", 0);

		backView = (ImageView) findViewById(R.id.address_manage_back);
		backView.setOnClickListener(new AddressMngCloseListener(this));
		
		addView = (ImageView) findViewById(R.id.address_manage_add);
		listView = (ListView) findViewById(R.id.address_manage_list);
		backgroundView = (ImageView) findViewById(R.id.address_list_bg);
		
		addView.setOnClickListener(new AddressAddOpenListener(this));
		
		addressApi = new UserAddrModel(this);
		addressApi.addListener(this);
		
		session = UserSession.getInstance(this);

		handler = new AddressMngCallback(this);
		
	}
	
	/**
	 * Back closes the screen; other keys go on to their usual handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// pubInfo is copied just before each query, so the request carries the session's
			// current value.
			addressApi.pubInfo = session.pubInfo;
			addressApi.queryUserAddr();
		} catch (UnsupportedEncodingException e) {
			// Both exceptions are only printed, and onResume still returns normally.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
