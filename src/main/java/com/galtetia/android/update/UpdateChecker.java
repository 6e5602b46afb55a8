/*
 * Offers an app update and installs it once it is downloaded. checkUpdate compares the installed
 * version code with the server's version id. When the server's is newer, it shows a ConfirmDialog
 * whose buttons get an UpdateConfirmListener and an UpdateCancelListener. Confirming asks the
 * VersionInfoModel to download the package; its reply reaches onResponse, which starts the package
 * installer and ends the process.
 */
package com.galtetia.android.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.VersionInfo;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.VersionInfoModel;
import com.galtetia.android.util.AppVersion;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.ConfirmDialog;

import java.io.File;

import org.json.JSONObject;

public class UpdateChecker implements ResponseListener {

    private static final String TAG = "UpdateChecker";

    private Context context;
    ConfirmDialog dialog;
    VersionInfoModel downloader;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public boolean checkUpdate(VersionInfo versionInfo)
            throws PackageManager.NameNotFoundException {
        // versionId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        int newVersion = Integer.parseInt(versionInfo.versionId);
        int curVersion = AppVersion.getVersionCode(context);
        // The downloader is created and this checker registered on it even when no update is
        // found, so the confirm listener can use it once the dialog is shown.
        downloader = new VersionInfoModel(context);
        downloader.addListener(this);
        // Only a strictly higher server version shows the dialog: installed 12 against server 13
        // returns true, while 13 against 13 returns false.
        if (curVersion < newVersion) {
            LybtLog.info(TAG, "Found new Version!!!");
            String title = context.getResources().getString(
                    R.string.version_update_title);
            String msg = versionInfo.versionDesc;
            final String definiteUrl = versionInfo.versionPath;
            dialog = new ConfirmDialog(context, title, msg);
            dialog.show();

            //点击更新
            dialog.confirmButton.setOnClickListener(new UpdateConfirmListener(this , definiteUrl));

            //点击取消
            dialog.cancelButton.setOnClickListener(new UpdateCancelListener(this));

            return true;
        } else {
            LybtLog.info(TAG, "Alerdy new Version!!!");
            return false;
        }
    }

    @Override
    public void onResponse(String s, JSONObject jsonobj,
            AjaxStatus status) {
        LybtLog.info(TAG, "下载完成，开始安装..");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(context.getExternalFilesDir(null),
                "ExampleCoAndroid.apk"));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        if (downloader != null) {
            // 取消注册事件
            downloader.removeListener(this);
        }
        // Ends the app's own process right after the installer is launched; nothing after this
        // call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
