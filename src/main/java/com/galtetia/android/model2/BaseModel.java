/*
 * Base for the request models: it holds a ServerConfig that sends requests, a list of
 * ResponseListener subscribers, and a shared response check. Callbacks call checkResponse first.
 * It shows a network dialog when the parsed body is null. When pubInfo.returnCode is "0001" it
 * shows a session message, opens the login screen and clears the session. The callbacks then call
 * onResponse, which forwards the response to every registered listener.
 */
package com.galtetia.android.model2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.fragment.HomeFragment;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.view.MessageDialog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Model基类
 */
public class BaseModel implements ResponseListener {

	/**
	 * Raw list of ResponseListener. addListener keeps out duplicates, so each listener is notified
	 * at most once per response.
	 */
	protected ArrayList listeners = new ArrayList();

	/**
	 * Built from the same context in the constructor. Subclasses send through its
	 * progress(...).ajax or prepareRequest.
	 */
	protected ServerConfig serverConfig;
	protected Context context;

	public BaseModel(Context context) {
		serverConfig = new ServerConfig(context);
		this.context = context;
	}
	
	public void addListener(ResponseListener l)
	{
		if(!listeners.contains(l))
			listeners.add(l);
	}
	
	public void removeListener(ResponseListener l)
	{
		listeners.remove(l);
	}

	/**
	 * 返回值的处理(网络异常/返回值错误码判定)
	 */
	public void checkResponse(String requestId, JSONObject data, AjaxStatus rawResponse){
		Resources res = context.getResources();
		// A null body is treated as a network failure: only a dialog is shown, and no listener is
		// notified from here.
		if (data == null) {
			MessageDialog messag_dialog = new MessageDialog(context,res.getString(R.string.check_the_network));
			messag_dialog.setGravity(Gravity.CENTER, 0, 0);
			messag_dialog.show();
		}else{
			com.galtetia.android.model.BasePubInfo pubInfo;
			try {
				pubInfo = new com.galtetia.android.model.BasePubInfo();
				pubInfo.fromJson(data.optJSONObject("pubInfo"));
				// Only the code "0001" enters this branch. For example, "0000" or "0002" pass
				// through with no effect.
				if (pubInfo.returnCode != "0000" && pubInfo.returnCode.equals("0001")){
					MessageDialog messag_dialog = new MessageDialog(context,res.getString(R.string.check_the_session));
					messag_dialog.setGravity(Gravity.CENTER, 0, 0);
					messag_dialog.show();
					HomeFragment.loginRedirect = true;
					Intent intent = new Intent(context,UserLoginActivity.class);
					context.startActivity(intent);
					// startActivity only queues the launch, so the session is already cleared by
					// the time the login screen runs.
					UserSession.getInstance(context).clearAllSession();
				}
			} catch (Exception e) {
				// 解析失败时不做处理
			}
		}
	}

	@Override
	public void onResponse(String requestId, JSONObject data, AjaxStatus rawResponse) {
		// Iterating over a copy lets a listener add or remove listeners during its callback
		// without breaking this loop.
		for (Iterator iter = new ArrayList(listeners).iterator();iter.hasNext();) {
			((ResponseListener)iter.next()).onResponse(requestId, data, rawResponse);
		}
	}

}
