/*
 * Opens OrgNewsContentActivity for one news item, passing its id, title, date and content as
 * extras, plus a category label resolved from code 1, 2 or 3.
 */
package com.galtetia.android.adapter;

import android.content.Intent;
import android.view.View;

import com.galtetia.android.R;
import com.galtetia.android.activity.OrgNewsContentActivity;
import com.galtetia.android.model.NewsItem;

class OrgNewsClickListener implements View.OnClickListener {

	private final NewsItem news;

	final OrgNewsAdapter adapter;

	OrgNewsClickListener(OrgNewsAdapter adapter, NewsItem news) {
		this.adapter = adapter;
		this.news = news;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, OrgNewsContentActivity.class);
		intent.putExtra("newsId", news.newsId);
		intent.putExtra("title", news.newsTitle);
		intent.putExtra("date", news.createDate);
		intent.putExtra("content", news.newsContent);
		// Calling equals on the literal means a null category simply matches nothing. For other
		// codes no category extra is added, so the receiving screen reads null for it.
		if ("1".equals(news.newsCategory)) {
			intent.putExtra("category", adapter.context.getString(R.string.orgnews_org));
		} else if ("2".equals(news.newsCategory)) {
			intent.putExtra("category", adapter.context.getString(R.string.orgnews_market));
		} else if ("3".equals(news.newsCategory)) {
			intent.putExtra("category", adapter.context.getString(R.string.orgnews_notify));
		}
		adapter.context.startActivity(intent);
	}

}
