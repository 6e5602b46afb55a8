// Stand-in for the obfuscated HTTP library, written for this project: one request and its result hook.
package com.a.b;

import java.util.Map;

public class c<T> {

	private String url;
	/** Read by the library. */
	public Class<T> type;
	public Map<String, Object> params;

	/** Sets the url. */
	public c<T> a(String url) {
		this.url = url;
		return this;
	}

	/** Sets the result type (JSONObject.class parses the reply). */
	@SuppressWarnings("unchecked")
	public <K> c<K> a(Class<K> type) {
		c<K> self = (c<K>) this;
		self.type = type;
		return self;
	}

	/** Sets the params: "%entity" is the whole body, a java.io.File makes it multipart. */
	@SuppressWarnings("unchecked")
	public c<T> a(Map params) {
		this.params = params;
		return this;
	}

	/** The url. */
	public String d() {
		return url;
	}

	/** The result hook, on the main thread; result is null on any failure. */
	public void a(String url, Object result, d status) {
	}

	/** Called by the library on the main thread to hand the result to the hook. */
	public void deliver(String url, Object result, d status) {
		a(url, result, status);
	}
}
