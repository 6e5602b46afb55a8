package com.galtetia.android.model2;

import android.os.Handler;

import com.a.b.d;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络请求回调基类(超时处理/调试信息)
 */
public class ApiRequest extends com.a.b.c<JSONObject> {

	private static final long TIMEOUT = 30000;
	private static final Timer timer = new Timer(true);

	Handler timeoutHandler;
	private TimeoutTask timeoutTask;
	private boolean ended;
	private long sendTime;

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
	 * 超时未返回:按失败(null)结束请求
	 */
	void onTimeout() {
		deliver(d(), null, new d(-101, "timeout"));
	}

	@Override
	public void deliver(String url, Object result, d status) {
		if (ended) {
			return; // 已超时或已返回,不再重复回调
		}
		ended = true;
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
		if (DebugMessageLog.trackedRequests.contains(this)) {
			SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH时mm分ss秒");
			debugTime = formatter.format(new Date(sendTime));
			Object body = params == null ? null : params.get("%entity");
			try {
				debugRequest = url + "\n" + (body instanceof HttpEntity ? EntityUtils.toString((HttpEntity) body, "UTF-8") : params);
			} catch (Exception e) {
				debugRequest = url;
			}
			debugResponse = String.valueOf(result);
			debugMessage = status.getCode() + " " + status.getMessage();
			debugNetSize = (result == null ? 0 : debugResponse.getBytes(StandardCharsets.UTF_8).length) + "B";
			DebugMessageLog.untrack(this);
		}
		super.deliver(url, result, status);
	}

	@Override
	public void a(String url, Object result, d status) {
		a(url, (JSONObject) result, status);
	}

	public void a(String url, JSONObject result, d status) {
		onResponse(url, result, status);
	}

	public void onResponse(String url, JSONObject result, d status) {
	}
}
