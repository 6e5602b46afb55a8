/*
 * Caches the five text views of one debug message row so getView can refill a recycled row without
 * looking them up again.
 */
package com.galtetia.android.debug.log;

import android.widget.TextView;

class DebugMessageHolder
{

    final DebugMessageAdapter adapter;
    TextView time;
    TextView message;
    TextView request;
    TextView response;
    TextView netSize;

    DebugMessageHolder(DebugMessageAdapter debugmessageadapter)
    {
        super();
        adapter = debugmessageadapter;
    }
}
