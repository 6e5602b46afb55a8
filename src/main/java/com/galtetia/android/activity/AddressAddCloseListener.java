/*
 * Finishes the address-add activity it was given when the view it listens to is clicked.
 */
package com.galtetia.android.activity;

import android.view.View;

class AddressAddCloseListener implements View.OnClickListener {
	final AddressAddActivity activity;
	 AddressAddCloseListener(AddressAddActivity at) {
		 this.activity = at;
	 }
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
