/*
 * Holds the views of one order row so OrderListAdapter looks them up once per row and reuses them
 * when it binds data again.
 */
package com.galtetia.android.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one order row of OrderListAdapter.
 */
class OrderInfoViewHolder {
	/**
	 * The owning adapter, set once in the constructor. All other fields start null until code in
	 * this package assigns them.
	 */
	final OrderListAdapter adapter;
		TextView orderIdView;
		TextView orderDateView;
		TextView statusView;
		TextView checkDateView;
		TextView checkMsgView;
		TextView commentView;
		TextView addressView;
		TextView logisticNameView;
		TextView logisticNoView;
		TextView deliverDateView;
		Button option1Button;
		Button option2Button;
		Button option3Button;
		Button option4Button;
		LinearLayout checkDateLayout;
		LinearLayout checkMsgLayout;
		LinearLayout logisticNameLayout;
		LinearLayout logisticNoLayout;
		LinearLayout deliverDateLayout;

	OrderInfoViewHolder(OrderListAdapter orderlistadapter)
    {
        adapter = orderlistadapter;
    }
}
