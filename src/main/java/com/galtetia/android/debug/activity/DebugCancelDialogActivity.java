package com.galtetia.android.debug.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galtetia.android.R;
import com.galtetia.android.activity.BaseActivity;

/**
 * Asks whether to close the debug overlay icon. Yes sends message 1 to the overlay's handler,
 * which removes the icon; both answers close this screen.
 */
public class DebugCancelDialogActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set by the overlay's long-press listener before it opens this screen.
	 */
	public static Handler overlayHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug_cancel);
		findViewById(R.id.debug_cancel_yes).setOnClickListener(this);
		findViewById(R.id.debug_cancel_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.debug_cancel_yes) {
			overlayHandler.sendEmptyMessage(1);
		}
		finish();
	}
}
