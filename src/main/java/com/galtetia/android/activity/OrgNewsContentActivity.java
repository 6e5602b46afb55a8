/*
 * Shows one news item, either from values handed in by the caller or, when opened from the splash
 * screen, by fetching it from the server. onCreate reads the "FROM_START" flag. Without it, the
 * title, body, date and category come straight from intent extras. With it, a NewsPresenter asks
 * for the item by newsId, and onResponse fills the same views from the first returned row. The
 * share button sends a plain-text link built from the server base URL and newsId. Back from a
 * splash launch opens the main screen.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model2.NewsPresenter;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.ServerConfig;
import com.galtetia.android.model.NewsItem;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgNewsContentActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	
	private ImageView backView;
	private TextView titleView;
	private TextView titleText, contentText, dateText;
	private ImageView shareView;
	private NewsPresenter newsPresenter;
	
	@Override
	public void onResponse(String method, JSONObject jsonObj,
			AjaxStatus response) {
		if (method.endsWith("/content/getNews")) {
			if(newsPresenter.pubInfo.returnCode.equals("0000")){
				// Only the first row is read, since the query was made for a single newsId.
				NewsItem item = (NewsItem) newsPresenter.newsQuery.rows.get(0);
				String category = "";
				// Codes "1", "2" and "3" each map to a category string; any other code leaves
				// category empty, so the title bar shows nothing.
				if(item.newsCategory.equals("1")){
					category = getString(R.string.orgnews_org);
				}else if(item.newsCategory.equals("2")){
					category = getString(R.string.orgnews_market);
				}else if(item.newsCategory.equals("3")){
					category = getString(R.string.orgnews_notify);
				}
				// Prefixing "" turns a null field into the text "null" rather than passing null to
				// setText.
				titleView.setText(""+category);
				titleText.setText(""+item.newsTitle);
				contentText.setText(""+item.newsContent);
				dateText.setText(""+item.createDate);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// StartActivity finishes itself when it opens this screen, so on a splash launch the main
		// screen is started here rather than returning to nothing.
		if(fromStart){
			Intent intent = new Intent(this, LybtMainActivity.class);
			startActivity(intent);
			finish();
		}
		finish();
	}

	/**
	 * Set from the intent in both branches of onCreate and used to build the share link.
	 */
	private String newsId = "";
	/** 标识是来自图片启动 **/
	private boolean fromStart = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.top_view_share:
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// Example: with newsId 42 the shared text is the base URL followed by
			// /content/newsShare?newsId=42.
			shareIntent.putExtra(Intent.EXTRA_TEXT, ServerConfig.getBaseUrl()
					+ "/content/newsShare" + "?newsId=" + newsId);
			String title = "示例品牌最新消息";
			if (title != null) {
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			}
			// createChooser makes the system ask which app to share with each time.
			startActivity(Intent.createChooser(shareIntent, "分享一下"));
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgnews_content);

		titleView = (TextView) findViewById(R.id.top_view_text);
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);
		shareView = (ImageView)findViewById(R.id.top_view_share);
		shareView.setVisibility(View.VISIBLE);
		shareView.setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.org_news_title);
		contentText = (TextView)findViewById(R.id.org_news_content);
		dateText = (TextView)findViewById(R.id.org_news_date);
		
		// 取得intent
		final Intent intent = getIntent();
		// 取得传过来的值
		fromStart = intent.getBooleanExtra("FROM_START", false);
		// The presenter is created only on the FROM_START path, and onResponse is reached
		// only through its listener.
		if(!fromStart){
			newsId = intent.getStringExtra("newsId");
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			String date = intent.getStringExtra("date");
			String category = intent.getStringExtra("category");
			titleView.setText(category);
			titleText.setText(title);
			contentText.setText(content);
			dateText.setText(date);
		}else{
			newsId = intent.getStringExtra("newsId");
			newsPresenter = new NewsPresenter(this);
			newsPresenter.addListener(this);
			try {
				// An empty first argument plus a newsId asks for that one item, while the list
				// screen passes two empty strings. Exceptions are only printed, which leaves the
				// views blank.
				newsPresenter.queryNewsInfo("", newsId);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

}
