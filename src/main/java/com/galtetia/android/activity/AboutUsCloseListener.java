/*
 * Closes the about-us screen: a click on the view this is attached to finishes the activity it was
 * given.
 */
package com.galtetia.android.activity;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
	final AboutUsActivity activity;
	
	AboutUsCloseListener(AboutUsActivity at) {
		this.activity = at;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
