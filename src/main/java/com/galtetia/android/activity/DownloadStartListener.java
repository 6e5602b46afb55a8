/*
 * Hands web-view downloads to other apps: an http or https URL is opened with an ACTION_VIEW
 * intent. Null and other-scheme URLs are ignored, and the other download details go unused.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
	final WebViewActivity activity;
	DownloadStartListener(WebViewActivity at) {
		this.activity = at;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype,
			long contentLength) {
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) { 
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, 
		    Uri.parse(url))); 
		} 
	}
}
