/*
 * Screen for entering a new user address, with name, phone and detail fields, a default-address
 * radio group and a save button. A tap on save goes to an AddressSaveListener built with this
 * activity, which gives it access to the package-visible edit fields, addressApi and session. The
 * activity registers itself on its own UserAddrModel and closes when a response from the
 * user-address endpoint arrives.
 */
package com.galtetia.android.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserAddrModel;

import org.json.JSONObject;

public class AddressAddActivity extends BaseActivity implements ResponseListener {
	
	public UserAddrModel addressApi;

	private TextView titleView;
	
	private ImageView backView;
	
	/**
	 * These are package-visible rather than private, so same-package classes such as the listeners
	 * built with this activity can read them.
	 */
	EditText nameEdit;
	EditText phoneEdit;
	EditText detailEdit;
	RadioGroup	defaultGroup;
	private FrameLayout addButton;
	
	UserSession session;
	
	@Override
	public void onResponse(String url, JSONObject jobj, AjaxStatus dat) {
		// The URL is matched by suffix, so any host or path prefix closes the screen. A URL with a
		// query string after the path would not match.
		if (url.endsWith("/customer/userAddr")) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置ContentView
		setContentView(R.layout.activity_address_add);
		
		// 设置标题栏
		titleView = (TextView) findViewById(R.id.top_view_text);
		Resources resources = getBaseContext().getResources();
		titleView.setText(resources.getString(R.string.user_addr_add));
		
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new AddressAddCloseListener(this));

		//设置addressApi
		addressApi = new UserAddrModel(this);
		addressApi.addListener(this);

		nameEdit = (EditText) findViewById(R.id.user_addr_name);
		phoneEdit = (EditText) findViewById(R.id.user_addr_phone);
		detailEdit = (EditText) findViewById(R.id.user_addr_detail);
		addButton = (FrameLayout) findViewById(R.id.add_address_add);
		defaultGroup = (RadioGroup) findViewById(R.id.radioIsDefaultGroup);

		session = UserSession.getInstance(this);

		addButton.setOnClickListener(new AddressSaveListener(this));
		
	}

}
