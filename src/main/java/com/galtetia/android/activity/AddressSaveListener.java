/*
 * Turns the address-add form into a new-address request: on click it reads the name, phone and
 * detail text and the default-address radio choice from the activity, then calls the activity's
 * address API. The API's pubInfo is refreshed from the session just before the call. Encoding and
 * JSON exceptions are only printed, so a failed request gives the user no message from here.
 */
package com.galtetia.android.activity;

import android.view.View;

import com.galtetia.android.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

class AddressSaveListener implements View.OnClickListener {
	final AddressAddActivity activity;
	AddressSaveListener(AddressAddActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		String name = activity.nameEdit.getText().toString();
		String phone = activity.phoneEdit.getText().toString();
		String address = activity.detailEdit.getText().toString();
		// Starts as "1", so when neither radio button is checked the address is still sent as the
		// default; only the not-default button yields "0".
		String isDefault = "1";
		if(activity.defaultGroup.getCheckedRadioButtonId() == R.id.radioIsDefault)
			isDefault = "1";
		else if(activity.defaultGroup.getCheckedRadioButtonId() == R.id.radioNotDefault)
			isDefault = "0";
		try {
			activity.addressApi.pubInfo = activity.session.pubInfo;
			activity.addressApi.addUserAddr(name, phone, address, isDefault);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
