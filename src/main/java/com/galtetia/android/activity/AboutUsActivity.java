/*
 * Shows the static about-version page: it loads its layout, sets the title from the version_about
 * string, and gives the back arrow an AboutUsCloseListener built with this activity.
 */
package com.galtetia.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetia.android.R;

public class AboutUsActivity extends BaseActivity {

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 返回
	 */
	private ImageView backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置ContentView
		setContentView(R.layout.activity_aboutus);

		// 设置标题栏
		titleView = (TextView) findViewById(R.id.top_view_text);
		String title = this.getBaseContext().getResources().getString(R.string.version_about);
		titleView.setText(title);

		// 返回
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new AboutUsCloseListener(this));
	}

}
