package com.galtetia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Row taps of AddressListAdapter (what 1). In picker mode (flag 2) the tapped address, the
 * message's bundle, goes back as the result and the list closes.
 */
class AddressMngCallback extends Handler {
	final AddressMngActivity activity;
	AddressMngCallback(AddressMngActivity at) {
		this.activity = at;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.flag == 2) {
			Intent intent = new Intent();
			intent.putExtras(msg.getData());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
