/*
 * Tests the order list, detail, status changes and payment-proof upload against the test server's
 * seeded orders for the demo user. A @Before method logs in for every test. openList builds the
 * list for one status and waits until its reply has either filled the adapter or hidden the list.
 * row inflates one row so its sections and buttons can be checked. order and serverStatus read the
 * live JSON held by the server, so a test can change the data there and check the result of an
 * action. Uploading is driven by pickPicture, which answers the image picker with bytes registered
 * for a content URI.
 */
package com.galtetia.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.android.activity.OrderItemActivity;
import com.galtetia.android.activity.OrderListActivity;
import com.galtetia.android.activity.UploadCertActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

public class OrdersTest extends ServerTestBase {

	/**
	 * Two seeded order ids: TO_PAY has status 0 and TO_RECEIVE has status 3.
	 */
	static final String TO_PAY = "202403150001", TO_RECEIVE = "202403050003";

	@Before
	public void loginFirst() {
		login();
	}

	/** Opens the order list of that status and waits for its first reply. */
	private OrderListActivity openList(String status) {
		// The adapter stays unset when the reply is empty; the list is hidden instead, so both
		// outcomes end the wait.
		OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("orderStatus", status)).setup().get();
		ListView lv = a.findViewById(R.id.list_view_order);
		waitFor(() -> lv.getAdapter() != null || lv.getVisibility() == View.GONE);
		return a;
	}

	/**
	 * Uses getView with a null convertView, so each call returns a freshly built row for position
	 * i.
	 */
	private View row(Activity a, int i) {
		ListView lv = a.findViewById(R.id.list_view_order);
		return lv.getAdapter().getView(i, null, lv);
	}


	/**
	 * Returns the server's own order object, so a put on it changes what the server replies next.
	 */
	private JSONObject order(String orderId) throws Exception {
		return BackendServer.find(server.user("demo").getJSONArray("orders"), "orderId", orderId);
	}

	private String serverStatus(String orderId) throws Exception {
		return order(orderId).getString("status");
	}

	/** Taps a button of the first row and waits for the list to reload empty. */
	private void operateAndWaitForEmptyList(OrderListActivity a, int button, int okText) {
		// The list reloads after the action; when it comes back empty, the order_operate_null
		// toast is the latest, after the success toast.
		row(a, 0).findViewById(button).performClick();
		waitFor(() -> a.findViewById(R.id.list_view_order).getVisibility() == View.GONE);
		assertTrue(ShadowToast.showedToast(string(okText)));
		assertEquals(string(R.string.order_operate_null), toastText());
	}

	@Test
	public void eachStatusListShowsItsTitleAndOrders() {
		// Each entry holds a status code, the expected title and the one order id in that list;
		// the titles for 0, 1 and 3 add a suffix, while 4 does not.
		String[][] lists = { { "0", string(R.string.order_to_pay) + "订单", TO_PAY }, { "1", string(R.string.order_to_deliver) + "订单", "202403100002" },
				{ "3", string(R.string.order_to_receive) + "订单", TO_RECEIVE }, { "4", string(R.string.order_to_history), "202402200004" } };
		for (String[] l : lists) {
			OrderListActivity a = openList(l[0]);
			assertEquals(l[1], ((TextView) a.findViewById(R.id.top_view_text)).getText().toString());
			ListView lv = a.findViewById(R.id.list_view_order);
			assertEquals(View.VISIBLE, lv.getVisibility());
			assertEquals(1, lv.getAdapter().getCount());
			assertEquals(l[2], text(row(a, 0), R.id.order_id));
			// A non-empty list must not show the empty-list toast.
			assertNotEquals(string(R.string.order_operate_null), toastText());
		}
	}

	@Test
	public void rowSectionsAndButtonsFollowTheOrderStatus() {
		int[] ids = { R.id.order_check_date_ll, R.id.order_check_msg_ll, R.id.logistic_name_ll, R.id.logistic_no_ll, R.id.deliver_date_ll,
				R.id.order_opt_1, R.id.order_opt_2, R.id.order_opt_3, R.id.order_opt_4 };
		// every order in one list: seed order is status 0, 1, 3, 4; v = visible, g = gone
		String[] shown = { "gggggvvvg", "vvgggggvg", "vvvvvggvv", "vvvvvggvg" };
		int[] statusText = { R.string.order_status_pay, R.string.order_status_deliver, R.string.order_status_receive, R.string.order_status_complete };
		// An empty status lists all four seeded orders in the order 0, 1, 3, 4.
		OrderListActivity a = openList("");
		// For example, row 2 (status 3) expects "vvvvvggvv": all five sections, plus buttons 3 and
		// 4.
		for (int r = 0; r < 4; r++) {
			View v = row(a, r);
			assertEquals(string(statusText[r]), text(v, R.id.order_status));
			StringBuilder got = new StringBuilder();
			for (int id : ids)
				got.append(v.findViewById(id).getVisibility() == View.VISIBLE ? 'v' : 'g');
			assertEquals("row " + r, shown[r], got.toString());
		}
	}

	@Test
	public void cancelReloadsTheListWithoutTheOrder() throws Exception {
		OrderListActivity a = openList("0");
		operateAndWaitForEmptyList(a, R.id.order_opt_1, R.string.order_operate_cancel_ok);
		// A successful cancel leaves status "2" on the server.
		assertEquals("2", serverStatus(TO_PAY));
	}

	@Test
	public void aCancelTheServerRefusesSaysSo() throws Exception {
		OrderListActivity a = openList("0");
		// The server status changes after the list has loaded, so the row still offers cancel but
		// the server refuses it.
		order(TO_PAY).put("status", "1");
		row(a, 0).findViewById(R.id.order_opt_1).performClick();
		// Waiting on the failure toast confirms the refusal was reported, and the status on the
		// server is unchanged.
		waitFor(() -> string(R.string.order_operate_cancel_failed).equals(toastText()));
		assertEquals("1", serverStatus(TO_PAY));
	}

	@Test
	public void confirmReceiptMovesTheOrderToHistory() throws Exception {
		OrderListActivity a = openList("3");
		operateAndWaitForEmptyList(a, R.id.order_opt_4, R.string.order_operate_confirm_ok);
		assertEquals("4", serverStatus(TO_RECEIVE));
		OrderListActivity history = openList("4");
		assertEquals(TO_RECEIVE, text(row(history, 0), R.id.order_id));
		// History now holds two orders, with the newly received one in the first row.
		assertEquals(2, ((ListView) history.findViewById(R.id.list_view_order)).getAdapter().getCount());
	}

	@Test
	public void orderLinesShowReceiverLinesTotalAndBank() throws Exception {
		OrderListActivity a = openList("0");
		row(a, 0).findViewById(R.id.order_opt_3).performClick();
		Intent next = nextStarted(a);
		assertEquals(OrderItemActivity.class.getName(), next.getComponent().getClassName());
		OrderItemActivity items = Robolectric.buildActivity(OrderItemActivity.class, next).setup().get();
		ListView lv = items.findViewById(R.id.list_view_stock);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		// The first array is the receiver and the line total of 15; the second is the bank account
		// of the order's organisation.
		String[][] shown = { { "张三", "13800138000", "郑州市金水区示例路5号", "15" }, { "6222000000000037", "示例银行郑州金水支行", "示例公司郑州分公司" } };
		int[][] views = { { R.id.order_name, R.id.order_phone, R.id.order_addr, R.id.order_cnt }, { R.id.order_account, R.id.order_bank, R.id.order_account_name } };
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < views[i].length; j++)
				assertEquals(shown[i][j], ((TextView) items.findViewById(views[i][j])).getText().toString());

		// Clearing the lines on the server and reopening with the same intent checks that an empty
		// reply still sets an adapter with no rows.
		order(TO_PAY).put("lines", new JSONArray());
		OrderItemActivity none = Robolectric.buildActivity(OrderItemActivity.class, next).setup().get();
		ListView empty = none.findViewById(R.id.list_view_stock);
		waitFor(() -> empty.getAdapter() != null);
		assertEquals(0, empty.getAdapter().getCount());
	}

	/** Taps "photo", checks the picker it asks for, and answers it with the picture at uri. */
	private void pickPicture(UploadCertActivity up, Uri uri, byte[] picture) {
		click(up, R.id.photo);
		IntentForResult pick = shadowOf(up).getNextStartedActivityForResult();
		assertEquals(0, pick.requestCode);
		Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
		assertEquals("image/*", inner.getType());
		shadowOf(up.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		shadowOf(up).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private void assertShown(Activity a, int visible, int gone) {
		assertEquals(View.VISIBLE, a.findViewById(visible).getVisibility());
		assertEquals(View.GONE, a.findViewById(gone).getVisibility());
	}

	@Test
	public void uploadSendsThePickedPictureForTheOrder() throws Exception {
		OrderListActivity a = openList("0");
		row(a, 0).findViewById(R.id.order_opt_2).performClick();
		Intent next = nextStarted(a);
		assertEquals(TO_PAY, next.getStringExtra("orderId"));
		UploadCertActivity up = Robolectric.buildActivity(UploadCertActivity.class, next).setup().get();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 40×30 PNG is encoded so that decoding succeeds once invalid image data is no
		// longer allowed.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no file at the content uri's path

		pickPicture(up, uri, png.toByteArray());
		assertShown(up, R.id.ll_photo_show, R.id.ll_photo_tips);
		assertShown(up, R.id.ll_uplaod_confirm, R.id.ll_photo_confirm);
		assertNotNull(((ImageView) up.findViewById(R.id.image_photo_show)).getDrawable());
		// "No" discards the picture and brings back the tips and photo buttons, so the picker has
		// to be used again before confirming.
		click(up, R.id.photo_no);
		assertShown(up, R.id.ll_photo_tips, R.id.ll_photo_show);
		assertShown(up, R.id.ll_photo_confirm, R.id.ll_uplaod_confirm);

		pickPicture(up, uri, png.toByteArray());
		click(up, R.id.photo_yes);
		waitFor(up::isFinishing);
		assertEquals(string(R.string.order_operate_upload_ok), toastText());
		// The screen saves the picture as <orderId>.jpg under lybt/pic on external storage; the
		// saved bytes must be non-empty and match what the server received.
		File saved = new File(Environment.getExternalStorageDirectory(), "lybt/pic/" + TO_PAY + ".jpg");
		byte[] sent = Files.readAllBytes(saved.toPath());
		assertNotEquals(0, sent.length);
		assertArrayEquals(sent, server.proof(TO_PAY));
	}
}
