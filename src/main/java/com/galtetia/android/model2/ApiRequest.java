/*
 * Base callback for the app's requests. startTimeout records the send time and schedules a
 * TimeoutTask on one shared timer, which aborts the request after 30 s. The library calls
 * showProgress(false) before the callback. That call cancels the task and, for a request listed in
 * DebugMessageLog.trackedRequests, fills the debug fields and untracks it. callback only forwards
 * to onResponse, which subclasses override.
 */
package com.galtetia.android.model2;

import android.os.Handler;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络请求回调基类(超时处理/调试信息)
 */
public class ApiRequest extends AjaxCallback<JSONObject> {

	private static final long TIMEOUT = 30000;
	/**
	 * One daemon timer serves all requests, so pending timeouts never keep the process alive.
	 */
	private static final Timer timer = new Timer(true);

	Handler timeoutHandler;
	private TimeoutTask timeoutTask;
	private long sendTime;
	private Map<String, ?> sentParams;

	public String endTime;
	public String debugTime;
	public String debugMessage;
	public String debugRequest;
	public String debugResponse;
	public String debugNetSize;

	/**
	 * 请求发出时启动超时计时
	 */
	void startTimeout() {
		sendTime = System.currentTimeMillis();
		timeoutHandler = new TimeoutHandler(this);
		timeoutTask = new TimeoutTask(this);
		timer.schedule(timeoutTask, TIMEOUT);
	}

	/**
	 * 超时未返回:中止请求,由库按失败(null)结束
	 */
	void onTimeout() {
		abort();
	}

	@Override
	public AjaxCallback<JSONObject> params(Map<String, ?> params) {
		// Kept so the debug record can show what was sent.
		sentParams = params;
		return super.params(params);
	}

	/**
	 * 库在回调之前收起进度框:请求已结束,停止超时计时并记下调试信息
	 */
	@Override
	protected void showProgress(boolean show) {
		super.showProgress(show);
		if (show) {
			// Only the hide call marks the end of a request; the show call at the start is ignored
			// here.
			return;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
		if (DebugMessageLog.trackedRequests.contains(this)) {
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH时mm分ss秒");
			debugTime = formatter.format(new Date(sendTime));
			// A raw body sent under the "%entity" key is logged as text. Without one, the params
			// map itself is logged.
			Object body = sentParams == null ? null : sentParams.get("%entity");
			try {
				debugRequest = getUrl() + "\n" + (body instanceof HttpEntity ? EntityUtils.toString((HttpEntity) body, "UTF-8") : sentParams);
			} catch (Exception e) {
				debugRequest = getUrl();
			}
			debugResponse = String.valueOf(result);
			debugMessage = status.getCode() + " " + status.getMessage();
			// For example, a reply of {} gives "2B". A null result gives "0B", although
			// debugResponse then reads "null".
			debugNetSize = (result == null ? 0 : debugResponse.getBytes(StandardCharsets.UTF_8).length) + "B";
			// Untracking means a later hide call cannot overwrite this record.
			DebugMessageLog.untrack(this);
		}
	}

	@Override
	public void callback(String url, JSONObject result, AjaxStatus status) {
		onResponse(url, result, status);
	}

	public void onResponse(String url, JSONObject result, AjaxStatus status) {
	}
}
