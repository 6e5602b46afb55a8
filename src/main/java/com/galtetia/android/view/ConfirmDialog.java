package com.galtetia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galtetia.android.R;

/**
 * A dialog with a title, a text and two buttons. The caller sets the buttons' listeners and
 * dismisses it.
 */
public class ConfirmDialog extends Dialog {

	public Button confirmButton;
	public Button cancelButton;

	public ConfirmDialog(Context context, String title, String content) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.confirm_dialog_title)).setText(title);
		((TextView) findViewById(R.id.confirm_dialog_content)).setText(content);
		confirmButton = (Button) findViewById(R.id.confirm_dialog_confirm);
		cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
	}
}
