/*
 * Edits an existing address that arrives as the intent extras addressId, addrName, addrPhone,
 * address and isDefault. The three text fields are pre-filled from the name, phone and address
 * extras. addressId and isDefault are kept in package-visible fields that the listeners built with
 * this activity can reach. The delete button gets an AddressUpdateSaveListener, the default button
 * an AddressUpdateNoopListener and the change button an AddressUpdateClickListener. Any response
 * from the user-address endpoint shows a success message and closes the screen.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserAddrModel;
import com.galtetia.android.view.MessageDialog;

import org.json.JSONObject;

public class AddressUpdateActivity extends BaseActivity implements ResponseListener {
	
	public UserAddrModel addressApi;
	
	private Button deleteButton;

	private ImageView backView;
	
	String addressId;
	private String addrName;
	private String addrPhone;
	private String address;
	String isDefault;
	
	EditText nameEdit;
	EditText phoneEdit;
	EditText detailEdit;
	private Button defaultButton;
	private Button changeButton;
	
	UserSession session;
	
	@Override
	public void onResponse(String url, JSONObject jobj, AjaxStatus dat) {
		if (url.endsWith("/customer/userAddr")) {
			// The dialog is created on the application context rather than on this activity, and
			// finish() follows straight after show().
			String msg = this.getBaseContext().getResources().getString(R.string.user_addr_ok);
			MessageDialog dialog = new MessageDialog(getApplicationContext(), msg);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置ContentView
		setContentView(R.layout.activity_address_update);
		
		backView = (ImageView) findViewById(R.id.address_manage2_back);
		backView.setOnClickListener(new AddressUpdateCloseListener(this));
		
		session = UserSession.getInstance(this);
		
		//previous data
		Intent intent = getIntent();
		// A missing extra comes back as null, and TextView.setText with null shows an empty field.
		addressId = intent.getStringExtra("addressId");
		addrName = intent.getStringExtra("addrName");
		addrPhone = intent.getStringExtra("addrPhone");
		address = intent.getStringExtra("address");
		isDefault = intent.getStringExtra("isDefault");
		
		addressApi = new UserAddrModel(this);
		addressApi.addListener(this);

		deleteButton = (Button) findViewById(R.id.address_manage2_del);
		deleteButton.setOnClickListener(new AddressUpdateSaveListener(this));
		
		nameEdit = (EditText) findViewById(R.id.user_addr_name);
		phoneEdit = (EditText) findViewById(R.id.user_addr_phone);
		detailEdit = (EditText) findViewById(R.id.user_addr_detail);
		defaultButton  = (Button) findViewById(R.id.address_manage2_default);
		changeButton = (Button) findViewById(R.id.address_manage2_change);
		
		nameEdit.setText(addrName);
		phoneEdit.setText(addrPhone);
		detailEdit.setText(address);
		
		defaultButton.setOnClickListener(new AddressUpdateNoopListener(this));
		changeButton.setOnClickListener(new AddressUpdateClickListener(this));
	}
}
