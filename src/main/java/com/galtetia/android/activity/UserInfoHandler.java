/*
 * Redraws the user info screen from the session's userInfo on the handler's thread. A what of 1
 * shows the data, 2 fills the modify form, and any other code only reaches the base handler.
 */
package com.galtetia.android.activity;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
	        case 1:
	        	activity.showUserInfo(activity.session.userInfo);
	        	break;
	        case 2:
	        	activity.fillModifyForm(activity.session.userInfo);
	        	break;
	        default:
	        	break;
        }
        super.handleMessage(message);
    }
}
