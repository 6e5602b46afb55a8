/*
 * Finishes the address-update activity it was given when the view it listens to is clicked.
 */
package com.galtetia.android.activity;

import android.view.View;

class AddressUpdateCloseListener implements View.OnClickListener {
	final AddressUpdateActivity activity;
	AddressUpdateCloseListener (AddressUpdateActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
