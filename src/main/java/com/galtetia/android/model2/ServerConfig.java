/*
 * AQuery subclass that turns relative request paths into full URLs. Its ajax override routes every
 * call through prepareRequest. That method prefixes the base URL, starts the ApiRequest timeout
 * and tracks the request when the environment is ENV_TEST. Then it hands off to AQuery's own ajax.
 * Every request passed in must be an ApiRequest.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

public class ServerConfig extends AQuery {

	public static final int ENV_OFFLINE = 1; //外网正式环境
	public static final int ENV_TEST = 2;  //测试环境
	
	// The environment is hardcoded and retrieved through a method.
	public static int getEnvironment(){
		return ENV_OFFLINE;
	}
	
	public static String getBaseUrl(){
		// A value set for the system property "galtetia.server.url" replaces the built-in base for
		// every request.
		String url = System.getProperty("galtetia.server.url");
		if (url != null) {
			return url;
		}
		if (ENV_OFFLINE == getEnvironment()){
			return "https://u8.server.example:8680/AppAdmin/terminal";  
		}
		return "https://u8.server.example:8680/AppAdmin/terminal";
	}
	
	private static String buildUrl(String path)
	{
		return getBaseUrl() + path;
	}
	
	public ServerConfig(Context context) {
		super(context);
	}

	@Override
	public AQuery ajax(AjaxCallback callback) {
        return this.prepareRequest(callback);
		
	}
	
	public AQuery prepareRequest(AjaxCallback request)
	{
	    // getUrl holds the relative path set by a model, such as "/sale/cancelOrder". It is
	    // replaced with base + path, so passing the same callback twice would prefix the base
	    // twice.
	    String url = buildUrl(request.getUrl());
		request.url(url);
		((ApiRequest) request).startTimeout();
        // getEnvironment returns ENV_OFFLINE, so DebugMessageLog.track runs only if that return
        // value is changed.
        if (getEnvironment() == ENV_TEST)
        	DebugMessageLog.track((ApiRequest)request);
		return super.ajax(request);
	}

}
