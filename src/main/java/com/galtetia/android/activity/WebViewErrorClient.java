/*
 * Handles load errors and link clicks for WebViewActivity: any error shows a centred
 * network-failure dialog, and every clicked link is loaded in the same web view.
 */
package com.galtetia.android.activity;

import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtetia.android.R;
import com.galtetia.android.view.MessageDialog;

class WebViewErrorClient extends WebViewClient {

	final WebViewActivity activity;
	
	WebViewErrorClient(WebViewActivity at) {
		this.activity = at;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		MessageDialog messageDialog = new MessageDialog(
				activity,activity.getString(R.string.system_network_bad));
		messageDialog.setGravity(Gravity.CENTER, 0, 0);
		messageDialog.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true marks the URL as handled here after loading it in this view, so links
		// never leave the app for a browser.
		return true;
	}
	
}
