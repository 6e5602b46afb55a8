/*
 * Shows a list of PairInfo entries as crash log rows, newest first. The base adapter calls
 * createView for the row layout, createViewHolder for a CrashLogHolder that caches the row's two
 * text views, and bindView to fill them. Each pair's key goes to the time view and its value to
 * the content view.
 */
package com.galtetia.android.debug.log;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.adapter.BaseListAdapter;
import com.galtetia.android.adapter.ViewHolder;
import com.galtetia.android.model.PairInfo;

import java.util.ArrayList;

public class CrashLogAdapter extends BaseListAdapter {

    public CrashLogAdapter(Context context, ArrayList list) {
        super(context, list);
    }
    
    @Override
    public View createView() {
        return inflater.inflate(R.layout.crash_log_item, null);
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent,
            ViewHolder holder) {
        int size = items.size();
        // The index is reversed so the last list item shows at the top: with 3 items, position 0
        // reads index 2 and position 2 reads index 0.
        PairInfo pair = (PairInfo) items.get(size - 1 - position);
        CrashLogHolder crashLogHolder = (CrashLogHolder) holder;
        crashLogHolder.time.setText(pair.key);
        crashLogHolder.content.setText(pair.value);
        return convertView;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        CrashLogHolder crashHolder = new CrashLogHolder(this);
        crashHolder.time = (TextView) view.findViewById(R.id.crash_time);
        crashHolder.content = (TextView) view.findViewById(R.id.crash_content);
        return crashHolder;
    }
}
