/*
 * Click listener for the address-update screen whose handler does nothing with the click; it only
 * keeps the activity reference.
 */
package com.galtetia.android.activity;

import android.view.View;

class AddressUpdateNoopListener implements View.OnClickListener {
	final AddressUpdateActivity activity;
	AddressUpdateNoopListener(AddressUpdateActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
	    
	}
}
