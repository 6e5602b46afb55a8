// Stand-in for the obfuscated HTTP library, written for this project: the status of one request.
package com.a.b;

public class d {

	private final int code;
	private final String message;

	public d(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** HTTP status code, or -101 when no reply came (network error, timeout). */
	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
