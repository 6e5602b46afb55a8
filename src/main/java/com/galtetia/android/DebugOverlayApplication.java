/*
 * Puts a floating bug icon over other windows as a debug entry point. attachOverlay builds a
 * non-focusable overlay at the right edge of the screen, and a tap on it opens DebugTabActivity. A
 * long press goes through DebugOverlayLongClickListener, which opens DebugCancelDialogActivity and
 * hands it the handler created here; on message 1 that handler removes the icon. The context
 * passed to attachOverlay is stored on the instance from getInstance and is used as the source of
 * both intents. clickEnabled is shared with the long-press listener so that the tap following a
 * long press is swallowed.
 */
package com.galtetia.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galtetia.android.app.LYBTApplication;
import com.galtetia.android.debug.activity.DebugTabActivity;

public class DebugOverlayApplication extends LYBTApplication implements android.view.View.OnClickListener {

	
	ImageView overlayView;
	WindowManager windowManager;
	boolean clickEnabled = true;
	public Handler handler;
	public Context context;
	
	/**
	 * Set in onCreate to the application object the framework creates; getInstance constructs one
	 * itself only if it is called before that.
	 */
	private static DebugOverlayApplication instance;
	
	public static DebugOverlayApplication getInstance() {
        if (instance == null) {
        	instance = new DebugOverlayApplication();
        }

        return instance;
    }
	
	public void attachOverlay(Context context) {
		// Stored on the object getInstance returns, which is this one after onCreate, so onClick
		// and the long-press listener read the same context.
		DebugOverlayApplication.getInstance().context = context;
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// TYPE_PHONE lets the icon float above other apps' windows. The flags below let touches
		// outside the icon, and key input, reach the windows underneath.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		params.x = 0;
		params.y = 0;
		params.width = 		WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// A second attachOverlay call removes the earlier icon first, so repeated calls leave one
		// icon on screen instead of stacking them.
		if(overlayView != null){
			windowManager.removeView(overlayView);
		}
		overlayView = new ImageView(context);
		overlayView.setImageResource(R.drawable.bug);
		windowManager.addView(overlayView, params);
		overlayView.setOnClickListener(this);
		overlayView.setOnLongClickListener(new DebugOverlayLongClickListener(this));
		// The long-press listener reads this field only when a press happens, so it gets the
		// handler built by the latest attach.
		handler = new DebugOverlayHandler(this);
	}


	@Override
	public void onClick(View bug) {
		// clickEnabled is false just after a long press. It is reset to true afterwards either
		// way, so only that one click is skipped. FLAG_ACTIVITY_NEW_TASK is needed because the
		// activity is started from the application rather than an activity.
		if(clickEnabled){
			Intent i = new Intent(DebugOverlayApplication.getInstance().context, DebugTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		clickEnabled = true;
	}
	

	

	

	@Override
	public void onCreate() {
		// Assigned before super.onCreate, so any getInstance call made during the parent's
		// onCreate returns this object rather than a new one.
		instance = this;
		super.onCreate();
	}

	
}
