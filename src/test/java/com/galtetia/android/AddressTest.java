/*
 * Drives the address screens against the stub server as user "demo": the list
 * (AddressMngActivity), the add and update forms, and picking an address for OrderConfirmActivity.
 * Each test logs in first, opens the list through openList, and waits for its asynchronous load in
 * waitForRows. Changes made directly to the server's JSON become visible by pausing and resuming
 * the list, which loads again. Assertions check both the rows shown and the server's "addresses"
 * array, where the form's name, phone and detail land in ext1, ext2 and address, and the default
 * flag in isDefault.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.android.activity.AddressAddActivity;
import com.galtetia.android.activity.AddressMngActivity;
import com.galtetia.android.activity.AddressUpdateActivity;
import com.galtetia.android.activity.OrderConfirmActivity;
import com.galtetia.android.model.OrderDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubserver.BackendServer;

public class AddressTest extends ServerTestBase {

	/**
	 * Controller of the list opened by openList, kept so later helpers can pause and resume that
	 * same instance and read its rows.
	 */
	private ActivityController<AddressMngActivity> list;

	@Before
	public void loginFirst() {
		login();
	}

	/** Opens the address list (with the given intent) and waits for its first rows. */
	private AddressMngActivity openList(Intent intent) {
		list = Robolectric.buildActivity(AddressMngActivity.class, intent).setup();
		return waitForRows(null);
	}

	/** Waits until the list shows another adapter than the given one, or its empty background. */
	private AddressMngActivity waitForRows(ListAdapter before) {
		AddressMngActivity a = list.get();
		ListView lv = a.findViewById(R.id.address_manage_list);
		// With before null, any first adapter ends the wait. Later waits end only when a new
		// adapter object is set or the empty background is visible. So resumeList works only while
		// each load installs a fresh adapter rather than updating the old one.
		waitFor(() -> lv.getAdapter() != before || a.findViewById(R.id.address_list_bg).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Leaves and comes back to the list, which asks again, and waits for the new rows. */
	private void resumeList() {
		// Captured before pausing, so the wait compares against the adapter the previous load
		// left.
		ListAdapter before = ((ListView) list.get().findViewById(R.id.address_manage_list)).getAdapter();
		list.pause().resume();
		waitForRows(before);
	}

	private View row(int i) {
		ListView lv = list.get().findViewById(R.id.address_manage_list);
		// Each row is built straight from the adapter with no convertView, so it does not depend
		// on the ListView having laid out children.
		return lv.getAdapter().getView(i, null, lv);
	}


	private JSONObject serverAddress(String id) throws Exception {
		// Looks up the server's own record by "addressId" in the demo user's array; the delete
		// test relies on this being null once the record is gone.
		return BackendServer.find(server.user("demo").getJSONArray("addresses"), "addressId", id);
	}

	/** Taps a row of the list and opens the update screen it starts. */
	private AddressUpdateActivity openUpdate(int i) {
		// Tapping a row's item layout, not the row view itself, is what starts the update screen
		// in management mode.
		row(i).findViewById(R.id.address_manage_item_layout).performClick();
		Intent next = nextStarted(list.get());
		assertEquals(AddressUpdateActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AddressUpdateActivity.class, next).setup().get();
	}

	@Test
	public void listShowsRowsWithTheDefaultMarkedAndNoneShowsTheNotice() throws Exception {
		// A null intent opens the list in management mode; the pick test later passes an intent
		// with flag 2 instead.
		AddressMngActivity a = openList(null);
		ListView lv = a.findViewById(R.id.address_manage_list);
		assertEquals(2, lv.getAdapter().getCount());
		View first = row(0), second = row(1);
		assertEquals("张三", text(first, R.id.address_manage_item_name));
		assertEquals("13800138000", text(first, R.id.address_manage_item_phone));
		assertEquals("郑州市金水区示例路5号", text(first, R.id.address_manage_item_detail));
		assertEquals("李四", text(second, R.id.address_manage_item_name));
		// Only the server's default address shows the select marker; here that is the first of the
		// two seeded rows.
		assertEquals(View.VISIBLE, first.findViewById(R.id.address_manage_itme_select).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.address_manage_itme_select).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.address_list_bg).getVisibility());

		// Swapping the default on the server means the reload must move the marker from row 0 to
		// row 1.
		serverAddress("1").put("isDefault", "0");
		serverAddress("2").put("isDefault", "1");
		resumeList(); // the rows the list itself shows
		// Children exist only after layout, so the test waits for both before reading getChildAt.
		waitFor(() -> lv.getChildCount() == 2);
		assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.address_manage_itme_select).getVisibility());
		assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.address_manage_itme_select).getVisibility());

		// With an empty array the list hides the ListView, shows address_list_bg and toasts
		// user_non_address.
		server.user("demo").put("addresses", new JSONArray());
		list.pause().resume();
		waitFor(() -> a.findViewById(R.id.address_list_bg).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, lv.getVisibility());
		assertEquals(string(R.string.user_non_address), toastText());
	}

	@Test
	public void addSendsTheFormClosesAndTheListShowsTheNewAddress() throws Exception {
		AddressMngActivity a = openList(null);
		click(a, R.id.address_manage_add);
		Intent next = nextStarted(a);
		assertEquals(AddressAddActivity.class.getName(), next.getComponent().getClassName());
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.user_addr_name)).setText("王五");
		((EditText) add.findViewById(R.id.user_addr_phone)).setText("13700137000");
		((EditText) add.findViewById(R.id.user_addr_detail)).setText("郑州市二七区示例巷3号");
		// Choosing radioNotDefault is what makes the saved record's isDefault "0".
		click(add, R.id.radioNotDefault);
		click(add, R.id.add_address_add);
		// The server array is read only after the form finishes, which the test takes as the end
		// of the save.
		waitFor(add::isFinishing);
		JSONArray all = server.user("demo").getJSONArray("addresses");
		// The two seeded addresses occupy indexes 0 and 1, so the new one is appended at index 2.
		JSONObject added = all.getJSONObject(2);
		assertEquals("王五", added.getString("ext1"));
		assertEquals("13700137000", added.getString("ext2"));
		assertEquals("郑州市二七区示例巷3号", added.getString("address"));
		assertEquals("0", added.getString("isDefault"));

		resumeList();
		assertEquals(3, ((ListView) a.findViewById(R.id.address_manage_list)).getAdapter().getCount());
		assertEquals("王五", text(row(2), R.id.address_manage_item_name));
	}

	@Test
	public void updateSendsTheAddressIdAndTheListShowsTheChange() throws Exception {
		openList(null);
		// Row 1 is the second seeded address, id "2"; the update form opens pre-filled with its
		// fields.
		AddressUpdateActivity up = openUpdate(1);
		EditText name = up.findViewById(R.id.user_addr_name);
		assertEquals("李四", name.getText().toString());
		assertEquals("13900139000", ((EditText) up.findViewById(R.id.user_addr_phone)).getText().toString());
		assertEquals("郑州市中原区示例街12号", ((EditText) up.findViewById(R.id.user_addr_detail)).getText().toString());
		// Tapping address_manage2_default alone neither closes the form nor starts another screen.
		click(up, R.id.address_manage2_default);
		assertFalse(up.isFinishing());
		assertNull(shadowOf(up).getNextStartedActivity());

		name.setText("李四新");
		((EditText) up.findViewById(R.id.user_addr_detail)).setText("郑州市中原区示例街20号");
		click(up, R.id.address_manage2_change);
		waitFor(up::isFinishing);
		assertEquals(string(R.string.user_addr_ok), toastText());
		assertEquals("李四新", serverAddress("2").getString("ext1"));
		assertEquals("郑州市中原区示例街20号", serverAddress("2").getString("address"));
		assertEquals("0", serverAddress("2").getString("isDefault"));
		assertEquals("1", serverAddress("1").getString("isDefault"));

		resumeList();
		// Still two rows: the update changed record 2 in place instead of adding one.
		assertEquals(2, ((ListView) list.get().findViewById(R.id.address_manage_list)).getAdapter().getCount());
		assertEquals("李四新", text(row(1), R.id.address_manage_item_name));
	}

	@Test
	public void deleteRemovesTheAddressFromTheList() throws Exception {
		openList(null);
		AddressUpdateActivity up = openUpdate(1);
		click(up, R.id.address_manage2_del);
		waitFor(up::isFinishing);
		// The delete removes the record from the server, so the lookup finds nothing.
		assertNull(serverAddress("2"));

		resumeList();
		assertEquals(1, ((ListView) list.get().findViewById(R.id.address_manage_list)).getAdapter().getCount());
		assertEquals("张三", text(row(0), R.id.address_manage_item_name));
	}

	@Test
	public void pickReturnsTheTappedAddressToTheOrder() {
		OrderDetail line = new OrderDetail();
		line.productId = "红色外墙涂料";
		line.quantity = "3";
		ArrayList<OrderDetail> lines = new ArrayList<OrderDetail>();
		lines.add(line);
		// The order screen is built with a one-line ItemList extra of OrderDetail objects.
		Intent in = new Intent().putExtra("ItemList", lines);
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, in).setup().get();
		click(confirm, R.id.ll_order_confirm_addr_choose);
		IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(AddressMngActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Choosing an address starts the list for a result with flag 2, the pick mode.
		assertEquals(2, pick.intent.getIntExtra("flag", 0));

		// Opening the list with that same intent puts it in pick mode, so tapping a row finishes
		// with RESULT_OK and an addrName extra instead of opening the update screen.
		AddressMngActivity a = openList(pick.intent);
		row(1).findViewById(R.id.address_manage_item_layout).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals("李四", result.getStringExtra("addrName"));

		// Robolectric does not route results between activities, so the result is delivered by
		// hand. The order screen then fills name, phone and address and shows its address block.
		shadowOf(confirm).receiveResult(pick.intent, shadowOf(a).getResultCode(), result);
		assertEquals("李四", ((TextView) confirm.findViewById(R.id.order_name)).getText().toString());
		assertEquals("13900139000", ((TextView) confirm.findViewById(R.id.order_phone)).getText().toString());
		assertEquals("郑州市中原区示例街12号", ((TextView) confirm.findViewById(R.id.order_addr)).getText().toString());
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_order_confirm_addr).getVisibility());
	}
}
