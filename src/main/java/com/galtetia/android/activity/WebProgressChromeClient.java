/*
 * Feeds page-load progress from the web view into WebViewActivity: each progress step updates the
 * activity's horizontal bar, and reaching 100 dismisses the loading dialog shown in onCreate and
 * hides the bar.
 */
package com.galtetia.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebProgressChromeClient extends WebChromeClient {
	final WebViewActivity activity;
	
	public WebProgressChromeClient(WebViewActivity at) {
		this.activity = at;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only the value 100 counts as finished; every lower value shows the bar again if it was
		// hidden, so a new page load brings it back.
		if (newProgress == 100) {
			// 网页加载完成
			activity.loadingDialog.dismiss();
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// 网页加载中
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
