/*
 * Shows the web page named by the "weburl" extra in a WebView. JavaScript and zoom are switched
 * on, and a loading dialog is shown until progress reaches 100. A thin horizontal progress bar is
 * laid over the view, and WebProgressChromeClient, WebViewErrorClient and DownloadStartListener
 * receive the view's callbacks, using the package-private progressBar and loadingDialog fields.
 * The back key steps back through the page history before closing the screen.
 */
package com.galtetia.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galtetia.android.R;
import com.galtetia.android.view.HoldOnDialog;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	ProgressBar progressBar;
	HoldOnDialog loadingDialog;
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		// May be null; in that case nothing is loaded.
		String url = this.getIntent().getStringExtra("weburl");
		this.loadingDialog = new HoldOnDialog(this, getResources().getString(R.string.home_func_browser_waiting));
		loadingDialog.show();
		
		webView = (WebView) findViewById(R.id.webview_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		webView.setWebViewClient(new WebViewErrorClient(this));
		// Created in code and added as a child of the WebView, full width and 5 pixels high, so it
		// sits over the page content.
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 5)));
		webView.addView(progressBar);
		webView.setDownloadListener(new DownloadStartListener(this));
		// Starts at 25 percent scale. Wide viewport and overview mode let pages lay out at their
		// own width and fit the screen.
		webView.setInitialScale(25);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true); // 设置支持缩放
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Removes the JavaScript interface with this name before any page is loaded.
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		// Every client and setting is attached before loading, so the first page's progress and
		// errors already reach the handlers.
		if(url != null) {
			webView.loadUrl(url);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back walks the web history first and closes only when none is left. Other keys go on
			// to their usual handling.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}

		// Back is always consumed here; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
