package com.galtetia.android.activity;

import android.widget.RadioGroup;

import com.galtetia.android.R;

class UserInfoSexCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final UserInfoActivity activity;

    UserInfoSexCheckedListener(UserInfoActivity userinfoactivity) {
        activity = userinfoactivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Reads the checked id from the group, not from i; 1 is male and 0 female, the sex coding
        // of the model; other ids leave sex unchanged.
        switch (radiogroup.getCheckedRadioButtonId()) {
	        case R.id.sex_male:
	            activity.sex = "1";
	            break;
	        case R.id.sex_female:
	            activity.sex = "0";
	            break;
	        default:
	            break;
        }
    }
}
