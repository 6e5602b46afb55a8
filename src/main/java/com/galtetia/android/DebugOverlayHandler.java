/*
 * Handles the message that takes the debug overlay icon off the window manager and clears the
 * owner's reference, so a later attachOverlay does not try to remove it again.
 */
package com.galtetia.android;

import android.os.Handler;
import android.os.Message;

class DebugOverlayHandler extends Handler {
	
	final DebugOverlayApplication owner;
	
	DebugOverlayHandler(DebugOverlayApplication debugoverlayapplication)
    {
        owner = debugoverlayapplication;
    }

	
	public void handleMessage(Message msg) { 
		// Message 1 removes the floating overlay icon
		if(msg.what==1){  
			owner.windowManager.removeView(owner.overlayView);
			owner.overlayView = null;
        }
    }
}
