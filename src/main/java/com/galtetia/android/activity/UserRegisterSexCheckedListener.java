/*
 * Records the registration form's sex choice in defaultGender each time the radio group's
 * selection changes.
 */
package com.galtetia.android.activity;

import android.widget.RadioGroup;

import com.galtetia.android.R;

class UserRegisterSexCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final UserRegisterActivity activity;

    UserRegisterSexCheckedListener(UserRegisterActivity userregisteractivity) {
        activity = userregisteractivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Reads the checked id from the group rather than from i. Male gives "1" and female gives
        // "0", the model's 1-male, 0-female coding; any other id leaves defaultGender unchanged.
        switch (radiogroup.getCheckedRadioButtonId()) {
	        case R.id.sex_male:
	            activity.defaultGender = "1";
	            break;
	        case R.id.sex_female:
	            activity.defaultGender = "0";
	            break;
	        default:
	            break;
        }
    }
}
