package com.galtetia.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.view.Gravity;

import com.galtetia.android.R;
import com.galtetia.android.view.MessageDialog;

/**
 * Started by the action "com.galtetia.android.service.NetworkStateService" while the main screen
 * runs. It listens for connectivity changes and says so when the network goes away.
 */
public class NetworkStateService extends Service {

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// the sticky broadcast delivered on registering is the current state, not a change
			if (isInitialStickyBroadcast()) {
				return;
			}
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {
				MessageDialog messageDialog = new MessageDialog(getApplicationContext(), getString(R.string.check_the_network));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
