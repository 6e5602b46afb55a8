package com.galtetia.android.debug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.galtetia.android.R;
import com.galtetia.android.activity.ActivityLifeCycleActivity;
import com.galtetia.android.activity.BaseActivity;
import com.galtetia.android.debug.log.CrashLogAdapter;
import com.galtetia.android.debug.log.DebugMessageAdapter;
import com.galtetia.android.util.CrashHandler;

/**
 * The debug tools opened from the overlay icon, as three tabs: the request log and the crash log
 * (both newest first) shown in the list, and the activity list, which opens its own screen.
 */
public class DebugTabActivity extends BaseActivity implements View.OnClickListener {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug_tab);
		listView = (ListView) findViewById(R.id.debug_tab_list);
		findViewById(R.id.debug_tab_request).setOnClickListener(this);
		findViewById(R.id.debug_tab_crash).setOnClickListener(this);
		findViewById(R.id.debug_tab_activity).setOnClickListener(this);
		listView.setAdapter(new DebugMessageAdapter(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.debug_tab_request:
			listView.setAdapter(new DebugMessageAdapter(this));
			break;
		case R.id.debug_tab_crash:
			listView.setAdapter(new CrashLogAdapter(this, CrashHandler.crashLog));
			break;
		case R.id.debug_tab_activity:
			startActivity(new Intent(this, ActivityLifeCycleActivity.class));
			break;
		default:
			break;
		}
	}
}
