/*
 * Tests the order flow from a stock search result to the confirmation screen and the server.
 * line() builds one OrderDetail with a fixed product number, warehouse and orgId 37. withLines
 * puts such details in an ArrayList under the "ItemList" extra, which both order screens read. The
 * tests cover the entry screen's checks, totals, bank account and clipboard copy on confirmation,
 * and picking an address by passing a result between screens by hand. Submission is checked by
 * reading the demo user's orders straight from the test server.
 */
package com.galtetia.android;

import static com.galtetia.android.StockTest.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtetia.android.activity.AddressMngActivity;
import com.galtetia.android.activity.BuyOrOrderActivity;
import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.OrderConfirmActivity;
import com.galtetia.android.model.OrderDetail;
import com.galtetia.android.model.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OrderConfirmTest extends ServerTestBase {

	/**
	 * Only product, version and quantity vary; orgId 37 is the organisation whose bank account the
	 * confirmation screen shows.
	 */
	static OrderDetail line(String product, String version, String quantity) {
		OrderDetail d = new OrderDetail();
		d.productId = product;
		d.productVersion = version;
		d.productNo = "B1";
		d.orgId = "37";
		d.warehouseName = "郑州仓";
		d.quantity = quantity;
		return d;
	}

	/**
	 * An ArrayList is used because putExtra takes a Serializable here; the screens read it back
	 * with getSerializableExtra("ItemList").
	 */
	static Intent withLines(Class<?> screen, OrderDetail... lines) {
		ArrayList<OrderDetail> items = new ArrayList<OrderDetail>();
		for (OrderDetail d : lines)
			items.add(d);
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ItemList", items);
	}

	@Test
	public void tappingAResultOpensOrderEntryAndBuyGoesToConfirmation() {
		login();
		LybtMainActivity main = StockTest.stockTab();
		// The search field gets text only once the stock tab has loaded, so searching earlier
		// could race that load.
		waitFor(() -> textView(main, R.id.search_ware).getText().length() > 0);
		ListView list = StockTest.search(main, "红色");
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_stock_list).performClick();
		Intent entry = nextStarted(main);
		BuyOrOrderActivity buy = Robolectric.buildActivity(BuyOrOrderActivity.class, entry).setup().get();
		assertEquals("红色外墙涂料", textView(buy, R.id.order_color).getText().toString());
		assertFalse(buy.findViewById(R.id.order_color).isEnabled());
		textView(buy, R.id.order_count).setText("5");
		click(buy, R.id.order_buy);
		Intent confirm = nextStarted(buy);
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		OrderDetail d = (OrderDetail) ((List) confirm.getSerializableExtra("ItemList")).get(0);
		// The product number B20240301 comes from the search result, and the quantity 5 is the
		// value typed before tapping buy.
		assertEquals("红色外墙涂料 R-100 B20240301 5", d.productId + " " + d.productVersion + " " + d.productNo + " " + d.quantity);
		assertTrue(buy.isFinishing());
		// the list button hands the entry back with result 2
		BuyOrOrderActivity other = Robolectric.buildActivity(BuyOrOrderActivity.class, entry).setup().get();
		click(other, R.id.order_list);
		assertEquals(2, shadowOf(other).getResultCode());
		assertTrue(other.isFinishing());
	}

	@Test
	public void emptyOrNonPositiveQuantityOrAnEmptyProductIsRefused() {
		BuyOrOrderActivity buy = Robolectric.buildActivity(BuyOrOrderActivity.class, withLines(BuyOrOrderActivity.class, line("红色外墙涂料", "R-100", "120"))).setup().get();
		// The checks run in order: an empty count gives order_need_cnt, and "0" gives
		// order_cnt_too_small.
		textView(buy, R.id.order_count).setText("");
		click(buy, R.id.order_buy);
		assertEquals(string(R.string.order_need_cnt), toastText());
		textView(buy, R.id.order_count).setText("0");
		click(buy, R.id.order_buy);
		assertEquals(string(R.string.order_cnt_too_small), toastText());
		assertNull(shadowOf(buy).getNextStartedActivity());
		assertFalse(buy.isFinishing());

		// With no extras there is no product, so even a valid count of 5 is refused with
		// order_need_color.
		BuyOrOrderActivity blank = Robolectric.buildActivity(BuyOrOrderActivity.class).setup().get();
		textView(blank, R.id.order_count).setText("5");
		click(blank, R.id.order_buy);
		assertEquals(string(R.string.order_need_color), toastText());
		assertNull(shadowOf(blank).getNextStartedActivity());
	}

	@Test
	public void confirmationSendsTheOrderWhichThenAwaitsPayment() throws Exception {
		UserSession session = login();
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
				withLines(OrderConfirmActivity.class, line("红色外墙涂料", "R-100", "2"), line("白色内墙涂料", "W-100", "3"))).setup().get();
		// The total is the sum of the line quantities: 2 + 3 = 5.
		assertEquals("5", textView(confirm, R.id.order_cnt).getText().toString());
		assertEquals(2, ((ListView) confirm.findViewById(R.id.list_view_stock)).getAdapter().getCount());
		assertEquals("6222000000000037 示例银行郑州金水支行 示例公司郑州分公司", textView(confirm, R.id.order_account).getText() + " "
				+ textView(confirm, R.id.order_bank).getText() + " " + textView(confirm, R.id.order_account_name).getText());
		// The copy button puts only the account number on the clipboard and confirms with a toast.
		click(confirm, R.id.order_account_copy);
		ClipboardManager clip = (ClipboardManager) confirm.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("6222000000000037", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(string(R.string.order_confirm_account_copy_ok), toastText());
		// the address row picks one of the user's addresses
		click(confirm, R.id.ll_order_confirm_addr_choose);
		Intent pick = nextStarted(confirm);
		// Flag 2 opens the address screen to pick an address rather than to manage addresses.
		assertEquals(2, pick.getIntExtra("flag", 0));
		AddressMngActivity addresses = Robolectric.buildActivity(AddressMngActivity.class, pick).setup().get();
		ListView rows = (ListView) addresses.findViewById(R.id.address_manage_list);
		waitFor(() -> rows.getAdapter() != null);
		// Index 1 picks the user's second address; its name, phone and address are expected on the
		// order below.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.address_manage_item_layout).performClick();
		// The result is passed back by hand because separately built Robolectric activities do not
		// route results to each other.
		shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_order_confirm_addr).getVisibility());
		textView(confirm, R.id.order_comment).setText("周五前送到");
		// The old list reference is kept so the test can show it is replaced by a new empty list,
		// not cleared in place.
		List before = session.dataList;
		click(confirm, R.id.order_confirm);
		waitFor(confirm::isFinishing);
		assertEquals(string(R.string.order_confirm_ok), toastText());
		assertNotSame(before, session.dataList);
		assertTrue(session.dataList.isEmpty());
		// Index 0 is taken as the order just submitted; status "0" means it now awaits payment.
		JSONArray orders = server.user("demo").getJSONArray("orders");
		JSONObject order = orders.getJSONObject(0);
		assertEquals("0", order.getString("status"));
		assertEquals("周五前送到 李四 13900139000 郑州市中原区示例街12号", order.getString("orderComment") + " " + order.getString("receiverName")
				+ " " + order.getString("receiverPhone") + " " + order.getString("address"));
		// Lines keep the order they were sent in, so index 1 is the W-100 line with quantity 3.
		assertEquals("W-100 3", order.getJSONArray("lines").getJSONObject(1).getString("productVersion") + " "
				+ order.getJSONArray("lines").getJSONObject(1).getString("quantity"));
	}

	@Test
	public void organisationWithoutAccountHidesCopy() throws Exception {
		// The orgId is changed on the server before login so the session gets organisation 40,
		// which has no account to copy.
		server.user("demo").put("orgId", "40");
		login();
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
				withLines(OrderConfirmActivity.class, line("白色内墙涂料", "W-100", "1"))).setup().get();
		assertEquals(View.GONE, confirm.findViewById(R.id.order_account_copy).getVisibility());
	}
}
