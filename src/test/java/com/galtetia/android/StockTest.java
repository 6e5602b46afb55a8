/*
 * Tests the main screen's stock tab against the server. It covers the redirect to the profile tab
 * without a session, the refusal for a demo account whose status is "0", the warehouse taken from
 * the user's organisation or from the region picker, and keyword search with its input checks.
 * Helpers open the tab through TabsFragment.switchTab, search with the filter button, and flatten
 * one result row into a string of its five columns so a whole row is compared at once. The
 * organisation list kept in the session shows when the server's reply has arrived, and a second
 * visit reuses it.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.RegionSelectActivity;
import com.galtetia.android.fragment.HomeFragment;
import com.galtetia.android.fragment.TabsFragment;
import com.galtetia.android.model.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StockTest extends ServerTestBase {

	/** Opens the main screen and its stock tab. */
	static LybtMainActivity stockTab() {
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class).setup().get();
		((TabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment)).switchTab("tab_two");
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static TextView textView(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	/** Searches with the search button and waits for the result list. */
	static ListView search(LybtMainActivity main, String name) {
		textView(main, R.id.search_color_num).setText(name);
		click(main, R.id.search_filter);
		ListView list = (ListView) main.findViewById(R.id.list_view_stock);
		// waitFor polls until the list has an adapter, that is, until a reply has been shown.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	static String row(ListView list, int i) {
		// getView with a null convertView makes a fresh row, so rows can be read without laying
		// out the list.
		View v = list.getAdapter().getView(i, null, list);
		StringBuilder s = new StringBuilder();
		// The five columns are joined with spaces and trimmed, e.g. "郑州仓 120 R-100 B20240301 30"
		// for the first row of the search in searchListsTheStockOfTheWarehouse.
		for (int id : new int[] { R.id.query_ware, R.id.query_cnt, R.id.query_ver, R.id.query_bn, R.id.query_ready_cnt })
			s.append(((TextView) v.findViewById(id)).getText()).append(' ');
		return s.toString().trim();
	}

	@Test
	public void withoutSessionTheStockTabSendsToTheProfileTab() {
		LybtMainActivity main = stockTab();
		assertEquals(string(R.string.user_info_not_login), toastText());
		// Without a session the tab shows the not-logged-in toast and the screen moves to
		// tab_four, whose fragment is a HomeFragment.
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_four") instanceof HomeFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tab_user_indicator).getVisibility());
	}

	@Test
	public void notAuditedAccountGetsTheNotAuditMessageOnSearch() throws Exception {
		// Status "0" on the server's record for demo makes the account not audited.
		server.user("demo").put("status", "0");
		login();
		LybtMainActivity main = stockTab();
		String notAudit = string(R.string.user_info_not_audit);
		// The toast comes on opening the tab, and again for the button and for the keyboard's
		// search action.
		assertEquals(notAudit, toastText());
		textView(main, R.id.search_color_num).setText("红色");
		// Reset so the next check sees a new toast, not the earlier one.
		ShadowToast.reset();
		click(main, R.id.search_filter);
		assertEquals(notAudit, toastText());
		ShadowToast.reset();
		textView(main, R.id.search_color_num).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(notAudit, toastText());
		// Neither search reached the list.
		assertNull(((ListView) main.findViewById(R.id.list_view_stock)).getAdapter());
	}

	@Test
	public void auditedAccountGetsItsOwnWarehouseFromTheServer() {
		UserSession session = login();
		LybtMainActivity main = stockTab();
		// The warehouse label fills in once the organisation list reply arrives.
		waitFor(() -> textView(main, R.id.search_ware).getText().toString().equals("郑州仓"));
		// others see organisations 1, 2 and their own; the list is kept in the session
		assertEquals(3, session.getOrgList().size());
		// a second visit takes the cached list
		LybtMainActivity again = stockTab();
		// Read without waiting, since the cached list gives the name at once.
		assertEquals("郑州仓", textView(again, R.id.search_ware).getText().toString());
	}

	@Test
	public void organisationOneSearchesNationwide() throws Exception {
		server.user("demo").put("orgId", "1");
		UserSession session = login();
		LybtMainActivity main = stockTab();
		// With orgId "1" the list has 4 entries and the label shows "全国".
		waitFor(() -> session.getOrgList().size() == 4);
		assertEquals("全国", textView(main, R.id.search_ware).getText().toString());
		ListView list = search(main, "红色");
		// 3 rows across all warehouses, against 2 in a single warehouse in
		// searchListsTheStockOfTheWarehouse.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void pickingAWarehouseShowsItInTheTab() {
		UserSession session = login();
		LybtMainActivity main = stockTab();
		waitFor(() -> session.getOrgList().size() == 3);
		// without a cached list the picker asks the server, "全国" first
		session.setOrgList(null);
		click(main, R.id.search_ware);
		Intent pick = nextStarted(main);
		assertEquals(RegionSelectActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is tagged STOCK_QUERY, which makes it return warehouse fields.
		assertEquals("STOCK_QUERY", pick.getStringExtra("from"));
		RegionSelectActivity region = Robolectric.buildActivity(RegionSelectActivity.class, pick).setup().get();
		ListView list = (ListView) region.findViewById(R.id.address_list);
		waitFor(() -> list.getAdapter() != null);
		// With no cached list, the picker's 4 entries come from the server.
		assertEquals(4, list.getAdapter().getCount());
		// Position 2 is "北京仓", returned as fchrID WH038 in orgId "2".
		list.performItemClick(null, 2, 2);
		assertTrue(region.isFinishing());
		Intent data = shadowOf(region).getResultIntent();
		assertEquals("WH038", data.getStringExtra("fchrID"));
		assertEquals("2", data.getStringExtra("orgId"));
		// Results are handed back by hand, as Robolectric does not route them.
		shadowOf(main).receiveResult(pick, shadowOf(region).getResultCode(), data);
		assertEquals("北京仓", textView(main, R.id.search_ware).getText().toString());
		ListView found = search(main, "蓝色");
		// The search now runs against the picked warehouse.
		assertEquals("北京仓 60 B-300 B20240220 10", row(found, 0));
	}

	@Test
	public void searchListsTheStockOfTheWarehouse() {
		login();
		LybtMainActivity main = stockTab();
		// Waits until a warehouse is shown so the search has one to query.
		waitFor(() -> textView(main, R.id.search_ware).getText().length() > 0);
		ListView list = search(main, "红色");
		// The query_confirm_msg toast comes with the search.
		assertEquals(string(R.string.query_confirm_msg), toastText());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("郑州仓 120 R-100 B20240301 30", row(list, 0));
		// the keyboard's search action does the same
		textView(main, R.id.search_color_num).setText("白色");
		textView(main, R.id.search_color_num).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The list keeps its adapter, so the wait is on the new row count.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("郑州仓 200 W-100 B20240310 50", row(list, 0));
		// a keyword that no row of the warehouse matches leaves an empty list
		textView(main, R.id.search_color_num).setText("蓝色");
		click(main, R.id.search_filter);
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void emptyOrLongSearchTextSendsNothing() {
		login();
		LybtMainActivity main = stockTab();
		ListView list = (ListView) main.findViewById(R.id.list_view_stock);
		textView(main, R.id.search_color_num).setText("");
		// An empty keyword is refused with the query_color_null toast.
		click(main, R.id.search_filter);
		assertEquals(string(R.string.query_color_null), toastText());
		textView(main, R.id.search_color_num).setText("红红红红红红红红红红红红红红红红红红红红红");
		// An over-long keyword gets query_color_length instead.
		click(main, R.id.search_filter);
		assertEquals(string(R.string.query_color_length), toastText());
		// Neither attempt sent a search, so the list never got an adapter.
		assertNull(list.getAdapter());
	}
}
