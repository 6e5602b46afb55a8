/*
 * Caches the name TextView of one warehouse row, along with a reference to its adapter.
 */
package com.galtetia.android.adapter;

import android.widget.TextView;

class WarehouseViewHolder {
    
	final WarehouseAdapter adapter;
	TextView nameView;
	
	WarehouseViewHolder(WarehouseAdapter warehouseadapter)
    {
        adapter = warehouseadapter;
    }
}
