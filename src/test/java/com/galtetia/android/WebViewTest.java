/*
 * Opens WebViewActivity on a news page given in the weburl extra, then fires the WebView callbacks
 * by hand through Robolectric's shadow: progress, a download, a load error, a followed link and
 * the back key. After each callback it checks the dialog, the bar, the toast, the started intent
 * or finishing.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galtetia.android.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends ServerTestBase {

	@Test
	public void loadsThePageWithADialogUntilDoneShowsErrorsAndGoesBackInHistoryFirst() {
		String page = server.baseUrl() + "/content/newsShare?newsId=4";
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("weburl", page)).setup().get();
		WebView web = a.findViewById(R.id.webview_webView);
		ShadowWebView shadow = shadowOf(web);
		assertEquals(page, shadow.getLastLoadedUrl());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());

		// The activity's ProgressBar is the WebView's first child. At 40 the bar tracks the value
		// and the dialog stays up; at 100 both go away.
		ProgressBar bar = (ProgressBar) web.getChildAt(0);
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertTrue(loading.isShowing());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertFalse(loading.isShowing());
		assertEquals(View.GONE, bar.getVisibility());

		String apk = "https://127.0.0.1/files/app.apk";
		// A download is not handled in the page: its URL leaves as the data of a started intent.
		shadow.getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 10);
		assertEquals(apk, shadowOf(a).getNextStartedActivity().getDataString());

		shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR", page);
		assertEquals(string(R.string.system_network_bad), toastText());

		String link = server.baseUrl() + "/content/newsShare?newsId=3";
		// The client returns true for the link and loads it in the same WebView.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadow.getLastLoadedUrl());
		// Back first steps through the WebView history and finishes the activity only when there
		// is nothing left to go back to.
		shadow.setCanGoBack(true);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(a.isFinishing());
		shadow.setCanGoBack(false);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
