/*
 * Handles a pick in the password-question dialog. It puts the chosen option's text into the
 * question field and stores the option's position as a string.
 */
package com.galtetia.android.activity;

import android.content.DialogInterface;

class UserInfoItemClickListener implements android.content.DialogInterface.OnClickListener {
    final UserInfoActivity activity;
    private final String options[];

    UserInfoItemClickListener(UserInfoActivity userinfoactivity, String as[]) {
        activity = userinfoactivity;
        options = as;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.backQuestionEdit.setText(options[i]);
        // The index is kept, not the text; for example, picking the third option stores "2".
        activity.pwdQuestion = String.valueOf(i);
    }
}
