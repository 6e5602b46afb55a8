/*
 * Lists organisation news fetched from the server each time the screen resumes. onCreate wires the
 * views and registers as listener on a NewsPresenter. onResume gives the presenter a fresh
 * BasePubInfo and queries with empty arguments. On a "0000" reply to /content/getNews, onResponse
 * either shows the rows through an OrgNewsAdapter or hides the list and shows a notice when there
 * are none. The listener is removed again in onDestroy.
 */
package com.galtetia.android.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.OrgNewsAdapter;
import com.galtetia.android.model2.NewsPresenter;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业新闻列表
 */
public class OrgNewsListActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	private ImageView backView;
	private TextView titleView;
	private ListView listView;
	private NewsPresenter newsPresenter;
	private OrgNewsAdapter newsAdapter;

	// 显示新闻数据列表
		private void showNewsList() {
			// The empty notice reuses the order screen's no-result string, order_operate_null.
			if (newsPresenter.newsQuery.rows.size() == 0) {
				listView.setVisibility(View.GONE);
				Resources resources = this.getBaseContext().getResources();
				String msg = resources.getString(R.string.order_operate_null);
				MessageDialog dialog = new MessageDialog(this, msg);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			} else {
				listView.setVisibility(View.VISIBLE);
				newsAdapter = new OrgNewsAdapter(this, newsPresenter.newsQuery.rows);
				listView.setAdapter(newsAdapter);
			}
		}

	@Override
	public void onResponse(String method, JSONObject jsonObj,
			AjaxStatus response) {
		if (method.endsWith("/content/getNews")) {
			// A reply without the success code is dropped silently, so whatever list was shown
			// before stays on screen.
			if(newsPresenter.pubInfo.returnCode.equals("0000")){
				showNewsList();
			}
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
		setContentView(R.layout.activity_orgnews_list);

		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(getString(R.string.orgnews_title));
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.list_view_orgnews);

		newsPresenter = new NewsPresenter(this);
		newsPresenter.addListener(this);
	}

	@Override
	protected void onDestroy() {
		// A reply that comes after the screen is gone no longer reaches it.
		newsPresenter.removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A new, empty BasePubInfo is set before each query instead of the UserSession data
			// the order screen copies in.
			newsPresenter.pubInfo = new BasePubInfo();
			// Empty category and id ask for the whole list; exceptions are only printed.
			newsPresenter.queryNewsInfo("","");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
