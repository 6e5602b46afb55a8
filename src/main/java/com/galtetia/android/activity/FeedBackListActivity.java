/*
 * Shows the user's earlier feedback entries and fetches them again each time the screen resumes.
 * onResume copies the session pubInfo into a FeedbackModel and requests the list. onResponse, for
 * the "/setting/getFeedbackList" URL, calls showFeedbackList, which reads the rows now held by the
 * model. With no rows, the ListView is hidden and a background image and a message are shown;
 * otherwise a FeedbackAdapter is built over the rows, together with the session user name.
 */
package com.galtetia.android.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.adapter.FeedbackAdapter;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.FeedbackModel;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackListActivity extends BaseActivity implements ResponseListener {

    private TextView titleView;
	private ListView listView;
	private ImageView backView;
	private ImageView listBg;
	private FeedbackAdapter feedbackAdapter;
	private FeedbackModel feedbackController;
	/**
	 * Holds the session user name read once in onCreate, which is passed to each new adapter.
	 */
	private String sessionKey;
	private UserSession appHelper;
	
	/**
	 * A new adapter is built on every call, so each re-fetch on resume fully replaces what the
	 * list shows.
	 */
	public void showFeedbackList(){
		// The row count is checked without looking at the return code, so this relies on the model
		// leaving rows non-null after any response.
		if(feedbackController.feedbackInfo.rows.size()==0){
			listView.setVisibility(View.GONE);
			String message = getBaseContext().getResources().getString(R.string.help_feedback_empty);
			MessageDialog messageDialog = new MessageDialog(
					FeedBackListActivity.this, message);
			messageDialog.setGravity(Gravity.CENTER, 0, 0);
			messageDialog.show();
			listBg.setVisibility(View.VISIBLE);
		}else{
			listBg.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			feedbackAdapter = new FeedbackAdapter(FeedBackListActivity.this,
					feedbackController.feedbackInfo.rows,sessionKey);
			listView.setAdapter(feedbackAdapter);
		}
	}

	@Override
	public void onResponse(String finalUrl, JSONObject json,
			AjaxStatus data) {
		if(finalUrl.endsWith("/setting/getFeedbackList")){
			showFeedbackList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		titleView = (TextView) findViewById(R.id.top_view_text);
		String title = getBaseContext().getResources().getString(R.string.help_feedback_list);
		titleView.setText(title);
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new FeedBackBackClickListener(this));
		listView = (ListView) findViewById(R.id.list_view_feedback);
		listBg = (ImageView) findViewById(R.id.feedback_list_bg);
		feedbackController = new FeedbackModel(FeedBackListActivity.this);
		feedbackController.addListener(this);
		
		appHelper = UserSession.getInstance(this);
		// The user name is read once here; a later change in the session is not seen until the
		// screen is recreated.
		sessionKey = appHelper.userInfo.userName;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back closes the screen. Other keys go on to their usual handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    	}
    	// Returning true for Back marks the key as consumed after finish.
    	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }  
    
    @Override
    public void onPause() {
    	super.onPause();
	}

    @Override
    protected void onResume() {
		super.onResume();
		try {
			// The request is sent on every resume, including when returning from another screen,
			// so the list is always reloaded from the server.
			feedbackController.pubInfo = appHelper.pubInfo;
			feedbackController.getFeedbackList("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
