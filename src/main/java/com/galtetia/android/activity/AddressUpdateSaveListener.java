/*
 * On click, copies the session's pubInfo onto the activity's address API and sends a delete
 * request for the activity's addressId. Encoding and JSON exceptions are only printed.
 */
package com.galtetia.android.activity;

import android.view.View;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

class AddressUpdateSaveListener implements View.OnClickListener {
	final AddressUpdateActivity activity;
	AddressUpdateSaveListener(AddressUpdateActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.addressApi.pubInfo = activity.session.pubInfo;
			activity.addressApi.deleteUserAddr(activity.addressId);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
