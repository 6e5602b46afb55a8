package com.galtetia.android.util;

import android.content.Context;

import com.galtetia.android.model.PairInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records every uncaught exception in the crash log (a PairInfo of time and stack trace, kept in
 * {@link #crashLog} and in a file under the app's files folder, so the records outlive the
 * crashed process), then hands the exception on to the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final String LOG_FILE = "crash_log.json";

	/**
	 * The crash records, oldest first; CrashLogAdapter shows them newest first.
	 */
	public static ArrayList crashLog = new ArrayList();

	private Context context;
	private Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// An application created again in the same process (as tests do) takes the place of the
		// earlier CrashHandler instead of chaining it, so a crash is recorded once.
		this.previous = current instanceof CrashHandler ? ((CrashHandler) current).previous : current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		PairInfo record = new PairInfo();
		record.key = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		record.value = trace.toString();
		LybtLog.error(TAG, "uncaught exception on " + thread.getName() + ": " + record.value);
		synchronized (crashLog) {
			crashLog.add(record);
			save(context);
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	/**
	 * Reads the records an earlier run saved into {@link #crashLog}.
	 */
	public static void load(Context context) {
		File file = new File(context.getFilesDir(), LOG_FILE);
		if (!file.exists()) {
			return;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data;
			try {
				data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) break;
					read += n;
				}
			} finally {
				in.close();
			}
			JSONArray rows = new JSONArray(new String(data, StandardCharsets.UTF_8));
			synchronized (crashLog) {
				crashLog.clear();
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					PairInfo record = new PairInfo();
					record.key = row.optString("time");
					record.value = row.optString("trace");
					crashLog.add(record);
				}
			}
		} catch (IOException e) {
			LybtLog.error(TAG, "read crash log failed: " + e);
		} catch (JSONException e) {
			LybtLog.error(TAG, "bad crash log: " + e);
		}
	}

	private static void save(Context context) {
		try {
			JSONArray rows = new JSONArray();
			for (Object o : crashLog) {
				PairInfo record = (PairInfo) o;
				JSONObject row = new JSONObject();
				row.put("time", record.key);
				row.put("trace", record.value);
				rows.put(row);
			}
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), LOG_FILE));
			try {
				out.write(rows.toString().getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LybtLog.error(TAG, "write crash log failed: " + e);
		} catch (JSONException e) {
			LybtLog.error(TAG, "write crash log failed: " + e);
		}
	}
}
