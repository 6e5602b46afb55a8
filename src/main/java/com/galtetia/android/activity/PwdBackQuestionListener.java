/*
 * Handles a pick in the security-question dialog. The chosen label is shown in the register
 * activity's question field, and the item's index is stored as a string, so picking the third item
 * stores "2".
 */
package com.galtetia.android.activity;

import android.content.DialogInterface;

class PwdBackQuestionListener implements android.content.DialogInterface.OnClickListener{
	final UserRegisterActivity activity;
	private final String[] items;
	
	PwdBackQuestionListener(UserRegisterActivity at, String[] items) {
		this.activity = at;
		this.items = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pwdBackQuestionInput.setText(items[which]);
		activity.pwdBackQuestion = String.valueOf(which);
	}
}
