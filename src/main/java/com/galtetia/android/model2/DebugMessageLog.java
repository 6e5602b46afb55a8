/*
 * Static request log used for debugging. track pushes a request onto requestStack and adds it to
 * trackedRequests. untrack stamps its endTime and removes it from trackedRequests only, so
 * requestStack keeps every tracked request.
 */
package com.galtetia.android.model2;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Stack;

public class DebugMessageLog extends BaseModel {
	
	public static Stack requestStack = new Stack();
	
	public static ArrayList trackedRequests = new ArrayList();
	
	public static void track(ApiRequest request)
	{
		requestStack.push(request);
		trackedRequests.add(request);
	}
	
	public static void untrack(ApiRequest request)
	{
		long stopTime = System.currentTimeMillis();
		// The end time is formatted as month, day, hour, minute and second text.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH时mm分ss秒"); 
		request.endTime = formatter.format(new Date(stopTime));
		trackedRequests.remove(request);
	}
	
	protected DebugMessageLog()
	{
		super(null);
	}

}
