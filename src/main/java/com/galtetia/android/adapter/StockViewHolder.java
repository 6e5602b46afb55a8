/*
 * Holds the five TextViews and the list layout of one stock row, along with a reference to its
 * StockAdapter.
 */
package com.galtetia.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class StockViewHolder {
    
	final StockAdapter adapter;
	
	TextView wareView;
	TextView cntView;
	TextView verView;
	TextView bnView;
	TextView readyCntView;
	LinearLayout listLayout;
	
	StockViewHolder(StockAdapter stockadapter)
    {
        adapter = stockadapter;
    }
}
