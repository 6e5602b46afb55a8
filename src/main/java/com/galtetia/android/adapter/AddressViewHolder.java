/*
 * Caches the views of one address row so that AddressListAdapter.getView finds them through the
 * row's tag instead of looking them up again.
 */
package com.galtetia.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddressViewHolder {
	final AddressListAdapter adapter;
		TextView nameView;
		TextView phoneView;
		TextView detailView;
		ImageView selectIcon;
		LinearLayout itemLayout;
	
	AddressViewHolder(AddressListAdapter addresslistadapter)
    {
        adapter = addresslistadapter;
    }
}
