/*
 * Clears the main screen's exitPending flag on every message it receives, whatever the message
 * holds, so any message sent to this handler resets that flag.
 */
package com.galtetia.android.activity;

import android.os.Handler;
import android.os.Message;

class LybtMainHandler extends Handler {
    final LybtMainActivity activity;

    LybtMainHandler(LybtMainActivity lybtmainactivity) {
        activity = lybtmainactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.exitPending = false;
    }
}
