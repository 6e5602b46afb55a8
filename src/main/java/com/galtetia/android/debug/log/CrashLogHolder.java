/*
 * Holds the time and content text views of one crash log row, plus the adapter that created it.
 */
package com.galtetia.android.debug.log;

import android.widget.TextView;

import com.galtetia.android.adapter.ViewHolder;

public class CrashLogHolder extends ViewHolder {

    TextView time;
    TextView content;
    final CrashLogAdapter adapter;

    public CrashLogHolder(CrashLogAdapter crashLogAdapter) {
        super(crashLogAdapter);
        adapter = crashLogAdapter;
    }

}
