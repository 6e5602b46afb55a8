/*
 * Opens the address-add screen on click by starting an explicit intent from the address-management
 * activity, which stays open underneath.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.view.View;

class AddressAddOpenListener implements View.OnClickListener {
	final AddressMngActivity activity;
	AddressAddOpenListener (AddressMngActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, AddressAddActivity.class);
		activity.startActivity(i);
	}
}
