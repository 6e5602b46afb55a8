/*
 * On a long press of the overlay icon, this hands the owner's handler to DebugCancelDialogActivity
 * through its static field and starts that activity in a new task. It then disables the click that
 * follows.
 */
package com.galtetia.android;

import android.content.Intent;
import android.view.View;

import com.galtetia.android.debug.activity.DebugCancelDialogActivity;

class DebugOverlayLongClickListener implements View.OnLongClickListener {
	
	final DebugOverlayApplication owner;
	
	DebugOverlayLongClickListener(DebugOverlayApplication debugoverlayapplication)
    {
        owner = debugoverlayapplication;
    }

	@Override
	public boolean onLongClick(View view) {
		// Set before startActivity so that the dialog finds the handler once it starts.
		DebugCancelDialogActivity.overlayHandler=owner.handler;

		Intent i = new Intent(DebugOverlayApplication.getInstance().context, DebugCancelDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(i);
		// Keep the click that follows the long press from opening the debug tabs
		owner.clickEnabled = false;
		// Returning false leaves the event unconsumed, so the click still fires, which is why
		// clickEnabled is cleared above.
		return false;
	}
}
