package com.galtetia.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one stock row so they are looked up only once per inflated row.
 */
class StockViewHolder {
    
	final StockAdapter adapter;
	
	TextView nameView;
	TextView detailView;
	TextView quantityView;
	TextView priceView;
	TextView phoneView;
	LinearLayout itemLayout;
	
	StockViewHolder(StockAdapter stockadapter)
    {
        adapter = stockadapter;
    }
}
