/*
 * Runs apiRequest.onTimeout when TimeoutTask posts a what == 1 message, on the thread whose Looper
 * created this handler. Other messages are ignored.
 */
package com.galtetia.android.model2;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final ApiRequest apiRequest;

    TimeoutHandler(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            this.apiRequest.onTimeout();
        }
    }
}
