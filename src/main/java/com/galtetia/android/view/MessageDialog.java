package com.galtetia.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

/**
 * A Toast with a text. Type 0 is plain, type 1 marks an error (red text). Only one is on screen at
 * a time: showing one cancels the one before it.
 */
public class MessageDialog {

	private static Toast current;

	private Context context;
	private String text;
	private int type = 0;
	private int gravity = -1;
	private int xOffset;
	private int yOffset;
	private int duration = Toast.LENGTH_SHORT;

	public MessageDialog(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	public MessageDialog(Context context, int resId) {
		this(context, context.getString(resId));
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		this.gravity = gravity;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void show() {
		cancelCurrent();
		CharSequence shown = text;
		if (type == 1) {
			SpannableString error = new SpannableString(text);
			error.setSpan(new ForegroundColorSpan(Color.RED), 0, error.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			shown = error;
		}
		Toast toast = Toast.makeText(context, shown, duration);
		if (gravity != -1) {
			toast.setGravity(gravity, xOffset, yOffset);
		}
		current = toast;
		toast.show();
	}

	/**
	 * Cancels the message on screen, if any.
	 */
	public static void cancelCurrent() {
		if (current != null) {
			current.cancel();
			current = null;
		}
	}
}
