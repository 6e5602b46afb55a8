/*
 * On confirm, closes the update dialog and asks the checker's downloader to fetch the package from
 * the URL given when this listener was built.
 */
package com.galtetia.android.update;

import android.view.View;

class UpdateConfirmListener implements View.OnClickListener {

    private final String apkUrl;
    final UpdateChecker checker;

    UpdateConfirmListener(UpdateChecker updatechecker, String s) {
        checker = updatechecker;
        apkUrl = s;
    }

    @Override
    public void onClick(View v) {
        checker.dialog.dismiss();
        checker.downloader.downloadNewVersion(apkUrl);
    }
    
}
