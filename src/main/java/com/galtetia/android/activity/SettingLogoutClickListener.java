/*
 * Logs the user out from the settings screen. It dismisses the confirm dialog, clears the stored
 * session through the app preferences, and restarts at the main screen.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingLogoutClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        activity.appPrefs.clearAllSession();
        Intent intent = new Intent(activity, LybtMainActivity.class);
        // The clear-task flag empties the back stack, so pressing back cannot lead to screens
        // opened before logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
