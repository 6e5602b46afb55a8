/*
 * Closes the update dialog held by its UpdateChecker when cancel is clicked, without starting any
 * download.
 */
package com.galtetia.android.update;

import android.view.View;

class UpdateCancelListener implements android.view.View.OnClickListener {

    final UpdateChecker checker;

    UpdateCancelListener(UpdateChecker updatechecker) {
        checker = updatechecker;
    }

    @Override
    public void onClick(View v) {
        checker.dialog.dismiss();
    }
    
}
