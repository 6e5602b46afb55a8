/*
 * Lets the user write feedback and submit it together with the app version code, or open the list
 * of earlier feedback. onCreate creates the FeedbackModel and registers this screen as its
 * listener; onDestroy removes it. Both submitting and opening the list need a complete session
 * pubInfo; without one, the user is sent to the login screen and this screen closes. The reply to
 * a submission arrives in onResponse, which acts only on the "/setting/cmFeedBack" URL and treats
 * return code "0000" as success.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.FeedbackModel;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.util.AppVersion;
import com.galtetia.android.view.MessageDialog;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	private TextView titleView;
	private ImageView backView;
	private Button submitButton;
	private TextView descView;
	private LinearLayout listLayout;
	private FeedbackModel feedbackController;
	private UserSession appHelper;

	@Override
	public void onResponse(String finalUrl, JSONObject json,
			AjaxStatus data) {
		// The return code is read from the pubInfo object that was handed to the model just before
		// submitFeedback.
		if (finalUrl.endsWith("/setting/cmFeedBack")) {
			if (feedbackController.pubInfo.returnCode.equals("0000")) {
				MessageDialog errorDlg = new MessageDialog(
						FeedBackActivity.this, R.string.help_feedback_submit_ok);
				errorDlg.setGravity(Gravity.CENTER, 0, 0);
				errorDlg.show();
				
				// The screen closes right after the success dialog is shown. On failure it stays
				// open so the text can be changed and sent again.
				finish();
			} else {
				MessageDialog errorDlg = new MessageDialog(
						FeedBackActivity.this, feedbackController.pubInfo.returnMsg);
				errorDlg.setGravity(Gravity.CENTER, 0, 0);
				errorDlg.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.help_feedback_submit:

			String appVersion;
			// The version code is read before the text is checked. If the package lookup fails,
			// break leaves the switch, so nothing is sent and no dialog is shown.
			try {
				appVersion = String.valueOf(AppVersion
						.getVersionCode(FeedBackActivity.this));
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
				break;
			}
			String appComment = descView.getText().toString();

			// Text shorter than three characters is rejected: "ok" (2) shows the error dialog,
			// while "good" (4) is sent.
			if (appComment == null || appComment.length() < 3) {
				MessageDialog errorDlg = new MessageDialog(
						FeedBackActivity.this,
						R.string.help_feedback_submit_error);
				errorDlg.setGravity(Gravity.CENTER, 0, 0);
				errorDlg.show();
			} else {
				try {
					if (!appHelper.isPubInfoIncomplete()) {
						// Copying the session's pubInfo into the model makes the request and the
						// later return-code check in onResponse use the same object.
						feedbackController.pubInfo = appHelper.pubInfo;
						feedbackController.submitFeedback(appVersion, appComment);
					} else {
						MessageDialog errorDlg = new MessageDialog(
								FeedBackActivity.this, R.string.check_the_session);
						errorDlg.setGravity(Gravity.CENTER, 0, 0);
						errorDlg.show();
						Intent loginIntent = new Intent(FeedBackActivity.this,
								UserLoginActivity.class);
						startActivity(loginIntent);
						finish();
						// This break exits the switch directly, since the screen is already
						// closing toward login.
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.ll_feedback_list:
			if (!appHelper.isPubInfoIncomplete()) {
				Intent loginIntent = new Intent(FeedBackActivity.this,
						FeedBackListActivity.class);
				startActivity(loginIntent);
			} else {
				MessageDialog errorDlg = new MessageDialog(
						FeedBackActivity.this, R.string.check_the_session);
				errorDlg.setGravity(Gravity.CENTER, 0, 0);
				errorDlg.show();
				Intent loginIntent = new Intent(FeedBackActivity.this,
						UserLoginActivity.class);
				startActivity(loginIntent);
				finish();
				break;
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appHelper = UserSession.getInstance(this);
		setContentView(R.layout.activity_feedback);
		titleView = (TextView) findViewById(R.id.top_view_text);
		String title = getBaseContext().getResources().getString(
				R.string.help_feedback);
		titleView.setText(title);
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);
		listLayout = (LinearLayout) findViewById(R.id.ll_feedback_list);
		listLayout.setOnClickListener(this);
		descView = (TextView) findViewById(R.id.help_feedback_desc);
		submitButton = (Button) findViewById(R.id.help_feedback_submit);
		submitButton.setOnClickListener(this);

		if (feedbackController == null) {
			feedbackController = new FeedbackModel(FeedBackActivity.this);
		}
		// Paired with removeListener in onDestroy, so the model stops calling back into this
		// screen once it is destroyed.
		feedbackController.addListener(this);
	}

	@Override
	public void onDestroy() {
		if (feedbackController != null) {
			feedbackController.removeListener(this);
		}
		super.onDestroy();
	}
}
