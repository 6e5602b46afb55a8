/*
 * Base holder that BaseListAdapter keeps as a row's tag and whose position it updates on each
 * bind.
 */
package com.galtetia.android.adapter;

public class ViewHolder {
	final BaseListAdapter adapter;
	public ViewHolder(BaseListAdapter adapter) {
		this.adapter=adapter;
	}
	
	public int position;
}
