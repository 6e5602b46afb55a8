/*
 * Lists the entries of the shared static DebugMessageLog.requestStack as debug rows, newest first.
 * Count and item lookups read that stack directly on each call, so a refresh shows whatever the
 * stack holds at that moment. getView inflates a row once, caches its five text views in a
 * DebugMessageHolder stored as the view's tag, and reuses that holder for recycled rows.
 */
package com.galtetia.android.debug.log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.model2.ApiRequest;
import com.galtetia.android.model2.DebugMessageLog;

public class DebugMessageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    
    public DebugMessageAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }    
    
    @Override
    public int getCount() {
        return DebugMessageLog.requestStack.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item in stack order, not in the reversed display order that getView uses.
        return DebugMessageLog.requestStack.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DebugMessageHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; later reuse reads the holder back from the tag.
        if(convertView == null)
        {
           holder = new DebugMessageHolder(this);
           convertView = inflater.inflate(R.layout.debug_message_item, null);
           holder.time = (TextView)convertView.findViewById(R.id.debug_item_time);
           holder.message = (TextView)convertView.findViewById(R.id.debug_item_message);
           holder.request = (TextView)convertView.findViewById(R.id.debug_item_request);
           holder.response = (TextView)convertView.findViewById(R.id.debug_item_response);
           holder.netSize = (TextView)convertView.findViewById(R.id.debug_item_netSize);
           convertView.setTag(holder);            
        }
        else
        {
            holder = (DebugMessageHolder)convertView.getTag();
        }
        
        // newest entries first
        int size = DebugMessageLog.requestStack.size();
        ((ApiRequest)DebugMessageLog.requestStack.get(size - 1 - position)).toString();
        // Every field is read from the same reversed index, size - 1 - position, and cast to
        // ApiRequest, so each stack entry must be an ApiRequest or the cast throws.
        holder.time.setText(((ApiRequest)DebugMessageLog.requestStack.get(size - 1 - position)).debugTime);
        holder.message.setText(((ApiRequest)DebugMessageLog.requestStack.get(size - 1 - position)).debugMessage);
        holder.request.setText(((ApiRequest)DebugMessageLog.requestStack.get(size - 1 - position)).debugRequest);
        holder.response.setText(((ApiRequest)DebugMessageLog.requestStack.get(size - 1 - position)).debugResponse);
        holder.netSize.setText(((ApiRequest)DebugMessageLog.requestStack.get(size - 1 - position)).debugNetSize);
        
        return convertView;
    }
    
}
