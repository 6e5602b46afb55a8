/*
 * Checks the news screens from the main tab through to sharing. The list is opened from the intent
 * the main screen started, and its rows show category, title and date. Tapping a row yields the
 * intent that builds the content screen, and the content screen's share button starts a chooser. A
 * second path opens the content screen directly with FROM_START and a newsId. In that case it
 * fetches the news itself, and back goes to the main screen.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.OrgNewsContentActivity;
import com.galtetia.android.activity.OrgNewsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTest extends ServerTestBase {


	/**
	 * Reads the four text views from the window's decor view, so the same check works however the
	 * content screen was opened.
	 */
	private static void assertShows(Activity a, String category, String title, String content, String date) {
		View v = a.getWindow().getDecorView();
		assertEquals(category, text(v, R.id.top_view_text));
		assertEquals(title, text(v, R.id.org_news_title));
		assertEquals(content, text(v, R.id.org_news_content));
		assertEquals(date, text(v, R.id.org_news_date));
	}

	@Test
	public void listShowsEachNewsAndARowOpensItsContentWhichShares() {
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class).setup().get();
		click(main, R.id.tab_one_news);
		OrgNewsListActivity news = Robolectric.buildActivity(OrgNewsListActivity.class, nextStarted(main)).setup().get();
		ListView list = news.findViewById(R.id.list_view_orgnews);
		// The adapter is set only once the server's reply arrives, so its presence marks the load
		// as done.
		waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		// The server returns four news items; only the first three categories are checked, one per
		// category string.
		assertEquals(4, rows.getCount());
		String[] categories = { string(R.string.orgnews_org), string(R.string.orgnews_notify), string(R.string.orgnews_market) };
		for (int i = 0; i < 3; i++)
			assertEquals(categories[i], text(rows.getView(i, null, list), R.id.news_category));
		// Each getView call with a null convertView inflates a fresh row, so this row is separate
		// from those checked in the loop.
		View first = rows.getView(0, null, list);
		assertEquals("新品白色内墙涂料上市", text(first, R.id.news_title));
		assertEquals("2024-04-02", text(first, R.id.news_date));

		// The click goes to the row's inner layout, which carries the listener, not to the
		// ListView item.
		first.findViewById(R.id.org_news_ll).performClick();
		Intent open = shadowOf(news).getNextStartedActivity();
		OrgNewsContentActivity content = Robolectric.buildActivity(OrgNewsContentActivity.class, open).setup().get();
		assertShows(content, string(R.string.orgnews_org), "新品白色内墙涂料上市", "新一代白色内墙涂料上市，环保等级更高。", "2024-04-02");

		// Sharing goes through a chooser that wraps an ACTION_SEND intent; its text is the share
		// URL for news 4, the first row.
		click(content, R.id.top_view_share);
		Intent chooser = shadowOf(content).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(server.baseUrl() + "/content/newsShare?newsId=4", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fromStartFetchesTheNewsAndBackOpensTheMainScreen() {
		// newsId is passed as the string "3", with FROM_START set so the screen loads the item
		// itself.
		Intent intent = new Intent().putExtra("FROM_START", true).putExtra("newsId", "3");
		OrgNewsContentActivity content = Robolectric.buildActivity(OrgNewsContentActivity.class, intent).setup().get();
		// The date text is filled only after the fetch, so waiting on it ensures all fields are
		// present.
		waitFor(() -> text(content.getWindow().getDecorView(), R.id.org_news_date).equals("2024-03-28"));
		assertShows(content, string(R.string.orgnews_notify), "清明节放假发货通知", "清明节期间暂停发货，节后第一个工作日恢复。", "2024-03-28");
		// Back must start the main screen and finish this one, because with FROM_START there may
		// be nothing beneath it.
		content.onBackPressed();
		assertEquals(LybtMainActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		assertTrue(content.isFinishing());
	}
}
