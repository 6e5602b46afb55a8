// Stand-in for the obfuscated HTTP library, written for this project: sends requests on
// HttpURLConnection in a background thread and hands each result to its hook on the main thread.
package com.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.a.b.c;
import com.a.b.d;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class b_2 {

	static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Dialog dialog;

	public b_2(Context context) {
	}

	/** Sets the progress dialog shown during the next request. */
	public b_2 a(Dialog dialog) {
		this.dialog = dialog;
		return this;
	}

	/** Sends the request to cb.d(). */
	public b_2 a(c cb) {
		run(cb, cb.d(), null);
		return this;
	}

	/** Sends the request without a progress dialog. */
	public b_2 b(c cb) {
		dialog = null;
		return a(cb);
	}

	/** GETs url into target and hands target (null on failure) to cb. */
	public b_2 a(String url, File target, c cb) {
		run(cb, url, target);
		return this;
	}

	void run(final c cb, final String url, final File target) {
		final Dialog shown = dialog;
		dialog = null;
		if (shown != null) {
			shown.show();
		}
		new Thread(() -> {
			Object result = null;
			int code = -101;
			String message;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (target == null && cb.params != null) {
					send(conn, cb.params);
				}
				code = conn.getResponseCode();
				message = conn.getResponseMessage();
				if (code >= 200 && code < 300) {
					try (InputStream in = conn.getInputStream()) {
						if (target != null) {
							try (OutputStream out = new FileOutputStream(target)) {
								copy(in, out);
							}
							result = target;
						} else {
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							copy(in, bytes);
							if (cb.type == Bitmap.class) {
								result = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
							} else if (cb.type == JSONObject.class) {
								result = new JSONObject(bytes.toString("UTF-8"));
							} else {
								result = bytes.toString("UTF-8");
							}
						}
					}
				}
				conn.disconnect();
			} catch (Exception e) {
				result = null;
				message = e.toString();
			}
			final Object res = result;
			final d status = new d(code, message);
			MAIN.post(() -> {
				if (shown != null) {
					shown.dismiss();
				}
				cb.deliver(url, res, status);
			});
		}, "b_2-request").start();
	}

	private static void send(HttpURLConnection conn, Map<String, Object> params) throws IOException {
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		boolean multipart = false;
		for (Object value : params.values()) {
			multipart |= value instanceof File;
		}
		Object entity = params.get("%entity");
		String boundary = "----b2" + System.nanoTime();
		if (multipart) {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		} else if (entity instanceof HttpEntity) {
			conn.setRequestProperty("Content-Type", ((HttpEntity) entity).getContentType().getValue());
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		}
		// The body is built first and sent with its length: a POST goes out once, never re-sent
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (multipart) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
				if (e.getValue() instanceof File) {
					File file = (File) e.getValue();
					write(out, head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					try (InputStream in = new FileInputStream(file)) {
						copy(in, out);
					}
					write(out, "\r\n");
				} else {
					write(out, head + "\r\n\r\n" + e.getValue() + "\r\n");
				}
			}
			write(out, "--" + boundary + "--\r\n");
		} else if (entity instanceof HttpEntity) {
			try (InputStream in = ((HttpEntity) entity).getContent()) {
				copy(in, out);
			}
		} else {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			write(out, form.toString());
		}
		conn.setRequestProperty("Connection", "close");
		conn.setFixedLengthStreamingMode(out.size());
		try (OutputStream body = conn.getOutputStream()) {
			out.writeTo(body);
		}
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
	}
}
