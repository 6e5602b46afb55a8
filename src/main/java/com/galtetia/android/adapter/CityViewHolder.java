/*
 * Holds the name text view of a city row; CityAdapter keeps it in the row's tag.
 */
package com.galtetia.android.adapter;

import android.widget.TextView;

class CityViewHolder {

	TextView nameView;

	final CityAdapter adapter;

	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
