/*
 * Shows one of two organisation info pages, chosen by the CATEGORY string extra. ABOUTNORG fills
 * the name, description and address, and ORGPHONE fills four phone fields and two email fields.
 * Any other value closes the activity. All text comes from the aboutUs data on the UserSession
 * singleton, which onCreate fetches before choosing a layout. On the contact page the activity is
 * the click listener for the back arrow and every contact field, and onClick hands a tapped number
 * to the dialer or a tapped email to a mail app. If the about-us data is incomplete while the
 * network is up, a message is shown and the login screen is started.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.view.MessageDialog;

public class AboutOrgActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 返回按钮
	 */
	private ImageView backView;

	private TextView aboutNameView;
	private TextView aboutDescView;
	private TextView aboutAddrView;

	private TextView phone1View;
	private TextView phone2View;
	private TextView phone3View;
	private TextView phone4View;
	private TextView email1View;
	private TextView email2View;
	
	/**
	 * Set at the start of onCreate, before either page is built; both pages read their text from
	 * its aboutUs fields.
	 */
	private UserSession session;

	@Override
	public void onClick(View view) {
		// Only views registered in the ORGPHONE branch reach the phone and email cases, so the
		// contact view fields are always set when one of those cases runs. Each case reads the
		// text currently shown, not the session value.
		String v;
		Intent intent;
		switch (view.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.help_phone_1:
			v = phone1View.getText().toString();
			if (v != null && v.length() != 0) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call; a field showing 12345 gives the URI tel:12345. An empty field is skipped,
				// so no blank dial screen opens.
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.help_phone_2:
			v = phone2View.getText().toString();
			if (v != null && v.length() != 0) {
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.help_phone_3:
			v = phone3View.getText().toString();
			if (v != null && v.length() != 0) {
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.help_phone_4:
			v = phone4View.getText().toString();
			if (v != null && v.length() != 0) {
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + v));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.help_email_1:
			v = email1View.getText().toString();
			if (v != null && v.length() != 0) {
				// ACTION_SENDTO with a mailto URI opens a composer addressed to the shown text,
				// which is appended straight after mailto:.
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + v));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.help_email_2:
			v = email2View.getText().toString();
			if (v != null && v.length() != 0) {
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + v));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全局变量
		session = UserSession.getInstance(this);

		// 获取上个页面的数据
		String category = getIntent().getStringExtra("CATEGORY");

		// 获得资源信息
		Resources resource = this.getBaseContext().getResources();

		// 数据为空时，弹出提示对话框，并跳转到登录页面
		if (session.isAboutUsIncomplete() && session.isNetworkAvailable()) {
			MessageDialog dialog = new MessageDialog(AboutOrgActivity.this, R.string.check_the_session);
			dialog.setGravity(Gravity.CENTER, 0, 0);
			dialog.show();
			Intent intent = new Intent(AboutOrgActivity.this, UserLoginActivity.class);
			startActivity(intent);
			// finish() only asks for the activity to close. onCreate does not return here, so the
			// category branch below still runs and builds a page.
			finish();
		}
		
		// 显示页面
		if (category.equals("ABOUTNORG")) {

			// 设置ContentView
			setContentView(R.layout.activity_aboutorg);

			// 设置标题栏
			titleView = (TextView) findViewById(R.id.top_view_text);
			backView = (ImageView) findViewById(R.id.top_view_back);
			// Only the back arrow is wired on this page, so the phone and email view fields stay
			// null here.
			backView.setOnClickListener(this);
			String title = resource.getString(R.string.help_about_us);
			titleView.setText(title);

			// 设置数据
			aboutNameView = (TextView) findViewById(R.id.help_about_us_name);
			aboutDescView = (TextView) findViewById(R.id.help_about_us_desc);
			aboutAddrView = (TextView) findViewById(R.id.help_about_us_addr);
			String name = session.aboutUs.organizeName;
			String desc = session.aboutUs.organizeDesc;
			String addr = session.aboutUs.organizeAddr;
			aboutNameView.setText(name);
			aboutDescView.setText(desc);
			aboutAddrView.setText(addr);
		} else if (category.equals("ORGPHONE")) {

			// 设置ContentView
			setContentView(R.layout.activity_aboutorg_phone);

			// 设置标题栏
			titleView = (TextView) findViewById(R.id.top_view_text);
			backView = (ImageView) findViewById(R.id.top_view_back);
			backView.setOnClickListener(this);
			String title = resource.getString(R.string.help_phone);
			titleView.setText(title);

			// 设置数据
			phone1View = (TextView) findViewById(R.id.help_phone_1);
			phone2View = (TextView) findViewById(R.id.help_phone_2);
			phone3View = (TextView) findViewById(R.id.help_phone_3);
			phone4View = (TextView) findViewById(R.id.help_phone_4);
			email1View = (TextView) findViewById(R.id.help_email_1);
			email2View = (TextView) findViewById(R.id.help_email_2);
			String phone1 = session.aboutUs.phone1;
			String phone2 = session.aboutUs.phone2;
			String phone3 = session.aboutUs.phone3;
			String phone4 = session.aboutUs.phone4;
			String email1 = session.aboutUs.email1;
			String email2 = session.aboutUs.email2;
			phone1View.setText(phone1);
			phone2View.setText(phone2);
			phone3View.setText(phone3);
			phone4View.setText(phone4);
			email1View.setText(email1);
			email2View.setText(email2);
			// The activity itself is the listener, and onClick tells the six fields apart by view
			// id.
			phone1View.setOnClickListener(this);
			phone2View.setOnClickListener(this);
			phone3View.setOnClickListener(this);
			phone4View.setOnClickListener(this);
			email1View.setOnClickListener(this);
			email2View.setOnClickListener(this);
		} else {
			// A CATEGORY other than the two known ones sets no content view and closes the screen.
			finish();
		}
	}

}
