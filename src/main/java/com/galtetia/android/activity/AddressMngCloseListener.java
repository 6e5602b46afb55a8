/*
 * Finishes the address-management activity it was given when the view it listens to is clicked.
 */
package com.galtetia.android.activity;

import android.view.View;

class AddressMngCloseListener implements View.OnClickListener {
	final AddressMngActivity activity;
	AddressMngCloseListener(AddressMngActivity at) {
		this.activity = at;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
