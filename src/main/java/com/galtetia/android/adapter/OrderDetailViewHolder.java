/*
 * Caches the sequence, product and quantity TextViews of one order line row.
 */
package com.galtetia.android.adapter;

import android.widget.TextView;

class OrderDetailViewHolder {
	final OrderDetailAdapter adapter;
		TextView seqView;
		TextView colorView;
		TextView countView;
	
	OrderDetailViewHolder(OrderDetailAdapter orderdetailadapter)
    {
        adapter = orderdetailadapter;
    }
}
