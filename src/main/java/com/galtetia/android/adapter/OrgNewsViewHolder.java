/*
 * Caches the title, category, date and row layout views of a news row, so OrgNewsAdapter can bind
 * a recycled row without looking them up again.
 */
package com.galtetia.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrgNewsViewHolder {

	TextView titleView;
	
	TextView categoryView;
	
	TextView dateView;
	
	LinearLayout layoutView;

	final OrgNewsAdapter adapter;

	OrgNewsViewHolder(OrgNewsAdapter adapter) {
		this.adapter = adapter;
	}
}
