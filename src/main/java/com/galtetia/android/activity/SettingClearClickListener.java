/*
 * Only dismisses the settings screen's confirm dialog; the session and the screen stay as they
 * were.
 */
package com.galtetia.android.activity;

import android.view.View;

class SettingClearClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClearClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
