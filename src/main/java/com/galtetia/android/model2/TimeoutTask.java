/*
 * Runs on the Timer's background thread. It posts a what == 1 message to the request's
 * timeoutHandler, so onTimeout runs on that handler's thread instead.
 */
package com.galtetia.android.model2;

import android.os.Message;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final ApiRequest apiRequest;

    TimeoutTask(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        apiRequest.timeoutHandler.sendMessage(message);
    }
}
