/*
 * Shows the user's orders for the status passed in the "orderStatus" extra, and redraws the screen
 * from each server reply. onCreate reads that status, picks the title and registers this screen as
 * listener on an OrderInfoApi. Each onResume calls loadOrderList, which copies the session's
 * pubInfo into the presenter and asks for the list. Replies come back through onResponse and are
 * told apart by request path. A list reply either fills the ListView or shows an empty notice.
 * Cancel and status-change replies show a result message and reload the list on success code
 * "0000". The adapter gets this same presenter instance.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.OrderListAdapter;
import com.galtetia.android.model2.OrderInfoApi;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单页面
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ImageView backView;
	private TextView titleView;
	private ListView orderListView;
	/**
	 * Holds the request state and the last parsed reply (orderInfo, pubInfo) that onResponse reads
	 * after each call.
	 */
	private OrderInfoApi orderPresenter;
	private UserSession appPrefs;
	private OrderListAdapter orderAdapter;
	/**
	 * Status code from the launching intent: "0", "1" and "3" get their own titles, and any other
	 * value shows the history title. It is also sent with every list query.
	 */
	private String orderStatus;
	
    /*
     * 订单列表的显示
     */
	private void showOrderList() {
		// An empty result hides the list and shows a centred notice; no adapter is set, so any
		// earlier adapter stays attached but hidden.
		if(orderPresenter.orderInfo.orders.size()==0){
			//当前无相关订单
			orderListView.setVisibility(View.GONE);
			Resources resources = this.getBaseContext().getResources();
			String msg = resources.getString(R.string.order_operate_null);
			MessageDialog dialog = new MessageDialog(this, msg);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();			
		}else{
			orderListView.setVisibility(View.VISIBLE);
			// A new adapter is built on each list reply, so the rows always come from the latest
			// orderInfo.orders.
			orderAdapter = new OrderListAdapter(this, orderPresenter.orderInfo.orders, orderPresenter);
			// 将适配器设置给listView对象
			orderListView.setAdapter(orderAdapter);
		}
	}

	@Override
	public void onResponse(String method, JSONObject jsonObj,
			AjaxStatus response) {
		// Replies are routed by the suffix of the request path; a reply for any other endpoint
		// falls through and does nothing.
		if(method.endsWith("/sale/getOrderList")){
			showOrderList();
		}else if(method.endsWith("/sale/cancelOrder")){
			Resources resources = this.getBaseContext().getResources();
			String msg;
			// "0000" is the success code. Only then is the list reloaded, so the cancelled order's
			// new state shows; the dialog appears in both cases.
			if(orderPresenter.pubInfo.returnCode.equals("0000")){
				msg = resources.getString(R.string.order_operate_cancel_ok);
				loadOrderList();
			}else{
				msg = resources.getString(R.string.order_operate_cancel_failed);
			}
			MessageDialog dialog = new MessageDialog(this,msg);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();			
		}else if(method.endsWith("/sale/modifyStatus")){
			Resources resources = this.getBaseContext().getResources();
			String msg;
			// Same pattern as cancel: on success the list is reloaded, and either outcome shows
			// its own confirm message.
			if(orderPresenter.pubInfo.returnCode.equals("0000")){
				msg = resources.getString(R.string.order_operate_confirm_ok);
				loadOrderList();
			}else{
				msg = resources.getString(R.string.order_operate_confirm_failed);
			}
			MessageDialog dialog = new MessageDialog(this,msg);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();			
			
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		appPrefs = UserSession.getInstance(this);
		titleView = (TextView) findViewById(R.id.top_view_text);
		Intent intent = getIntent();
		// Callers must pass the "orderStatus" extra, since equals is called on it directly below.
		orderStatus = intent.getStringExtra("orderStatus");
		String title;
		// Example: "1" gives the to-deliver label followed by 订单, while "2" falls through to the
		// history title, which gets no suffix.
		if(orderStatus.equals("0")){
			title = getString(R.string.order_to_pay) + "订单";
		}else if(orderStatus.equals("1")){
			title = getString(R.string.order_to_deliver) + "订单";
		}else if(orderStatus.equals("3")){
			title = getString(R.string.order_to_receive) + "订单";
		}else{
			title = getString(R.string.order_to_history);
		}
		titleView.setText(title);
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);
		orderListView = (ListView)findViewById(R.id.list_view_order);

		// Created here but first queried in onResume, which runs after onCreate, so the listener
		// is registered before any request goes out.
		orderPresenter = new OrderInfoApi(this);
		orderPresenter.addListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is consumed here; other keys go on to their usual handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume refreshes the list whenever the user comes back from another
		// screen.
		super.onResume();
		// 加载订单数据
		loadOrderList();
	}
	
	/**
	 * Copies the session's pubInfo in before each query so the request carries the current login
	 * data. Every exception is only printed, so a failed request leaves the screen as it was.
	 */
	private void loadOrderList() {
		try {
			// 加载用户的基本信息
			orderPresenter.pubInfo = appPrefs.pubInfo;
			orderPresenter.queryOrderList(orderStatus);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
