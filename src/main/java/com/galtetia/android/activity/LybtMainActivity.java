/*
 * Main screen that prepares the user session, starts the network-state service, asks the server
 * for the latest version, and schedules a repeating alarm for NotifyService. onCreate loads
 * pubInfo, runs initUserInfo only while the static userInitialized flag is false, registers as
 * listener on a VersionInfoModel, and calls checkVersion. onResponse passes the returned
 * VersionInfo to UpdateChecker. onDestroy unregisters and cancels the alarm. The Back key uses a
 * two-press exit tracked by exitPending and exitHandler.
 */
package com.galtetia.android.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.DebugOverlayApplication;
import com.galtetia.android.R;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model.VersionInfo;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.ServerConfig;
import com.galtetia.android.model2.VersionInfoModel;
import com.galtetia.android.service.NotifyService;
import com.galtetia.android.update.UpdateChecker;
import com.galtetia.android.util.AlarmScheduler;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LybtMainActivity extends FragmentActivity implements ResponseListener  {
    private UserSession appHelper;
    /**
     * Set to true by the first Back press; while it is true, the next Back press stops the service
     * and closes the app.
     */
    boolean exitPending = false;
    /**
     * Receives message 0 three seconds after the first Back press.
     */
    Handler exitHandler = new LybtMainHandler(this);
    private VersionInfoModel versionChecker; 
    
    /**
     * Version check with an empty first argument and false; the two checked exceptions are only
     * printed.
     */
    private void checkVersion() {
		LybtLog.info("LybtMainActivity", "检测新版本..");
    	try {
    		versionChecker.checkUpdate("", false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String finalUrl, JSONObject json,AjaxStatus data) {
		// Both a "0000" return code and the "/setting/sysVersion" URL are required before
		// UpdateChecker sees the version info.
		if (versionChecker.session.returnCode.equals("0000") && 
			finalUrl.endsWith("/setting/sysVersion")) {
			UpdateChecker checker = new UpdateChecker(LybtMainActivity.this);
			VersionInfo info = versionChecker.versionInfo;
			try {
				checker.checkUpdate(info);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appHelper = UserSession.getInstance(this);
        
        appHelper.loadPubInfo();
        // userInitialized is static, so initUserInfo runs once per process until the Back handler
        // clears the flag.
        if(! UserSession.userInitialized) {
        	appHelper.initUserInfo();
        }
        appHelper.initRegionOrg();

        // The service is named by action, and setPackage limits the intent to this app's package;
        // the same intent form is used to stop it on exit.
        Intent service = new Intent();
        service.setAction("com.galtetia.android.service.NetworkStateService");
        service.setPackage(getPackageName());
        startService(service);
        // 检测新版本
        if (versionChecker == null) {
        	versionChecker = new VersionInfoModel(this);
        }
        versionChecker.addListener(this);
        checkVersion();

        // The class and action string given here must match the ones passed to
        // AlarmScheduler.cancel in onDestroy.
        AlarmScheduler.scheduleRepeating(this, 60, NotifyService.class, "com.galtetia.android.service.NotifyService");
    }
    
    @Override
    public void onDestroy() {
    	if (versionChecker != null)
    		versionChecker.removeListener(this);
    	
    	AlarmScheduler.cancel(this, NotifyService.class, "com.galtetia.android.service.NotifyService");
    	super.onDestroy();
    }
    
    // The first back press only arms the exit for 3 seconds; a second press within that time quits.
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (!exitPending) {
        		exitPending = true;
    			String message = getBaseContext().getResources()
    					.getString(R.string.again_exit);
    			MessageDialog messageDialog = new MessageDialog(
    					LybtMainActivity.this.getApplicationContext(), message);
    			messageDialog.setGravity(Gravity.CENTER, 0, 0);
    			messageDialog.show();
    			// Arms the three-second window; a second Back press before then takes the exit
    			// branch.
    			exitHandler.sendEmptyMessageDelayed(0,3000);
    			
    			// The debug overlay is attached only when ServerConfig reports environment 2.
    			if (ServerConfig.getEnvironment() == 2) {
    			    DebugOverlayApplication dbgApp = DebugOverlayApplication.getInstance();
    			    dbgApp.attachOverlay(this);
    			}

    			appHelper = UserSession.getInstance(getApplicationContext());
		    	// Clearing both static flags makes the next onCreate in this process run
		    	// initUserInfo again.
		    	UserSession.aboutUsInitialized = false;
		    	UserSession.userInitialized = false;
    		} else {
                // Second press: stops the service started in onCreate, closes the screen, cancels
                // any dialog still shown, and returns false.
                Intent service = new Intent();
                service.setAction("com.galtetia.android.service.NetworkStateService");
                service.setPackage(getPackageName());
                stopService(service);
                
    			finish();
    			MessageDialog.cancelCurrent();
    			return false;
    		}
    	}
    	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }  
}
