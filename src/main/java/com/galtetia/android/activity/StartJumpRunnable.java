/*
 * Leaves the start screen for the main screen. The start screen finishes so that back navigation
 * does not return to it.
 */
package com.galtetia.android.activity;

import android.content.Intent;

class StartJumpRunnable implements Runnable {
    final StartActivity activity;

    StartJumpRunnable(StartActivity startactivity) {
        activity = startactivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LybtMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.finish();
    }
}
