package com.galtetia.android.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A waiting dialog: a ProgressDialog with the given message. The request library shows and
 * dismisses {@link #dialog} around a request; screens may call show and dismiss themselves.
 */
public class HoldOnDialog {

	public ProgressDialog dialog;

	public HoldOnDialog(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
