package com.galtetia.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service again and again with AlarmManager. scheduleRepeating and cancel build the same
 * PendingIntent from the service class and action, so cancel finds the alarm.
 */
public class AlarmScheduler {

	private static PendingIntent serviceIntent(Context context, Class serviceClass, String action) {
		Intent intent = new Intent(context, serviceClass);
		intent.setAction(action);
		return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void scheduleRepeating(Context context, int seconds, Class serviceClass, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long interval = seconds * 1000L;
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval,
				interval, serviceIntent(context, serviceClass, action));
	}

	public static void cancel(Context context, Class serviceClass, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(serviceIntent(context, serviceClass, action));
	}
}
