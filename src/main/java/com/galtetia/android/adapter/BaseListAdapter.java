/*
 * Base for list adapters that recycle rows. getView calls createView only when no old row is given
 * and stores the holder from createViewHolder as the row's tag. It then updates the holder's
 * position and calls bindView to fill the row. Subclasses supply those three methods, and every
 * row shares one view type.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter extends BaseAdapter {

	protected Context context=null;
	protected LayoutInflater inflater = null;
	public ArrayList items = new ArrayList();

	public BaseListAdapter(Context context,ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items=items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and getItem returns null for any position outside the list
		// instead of throwing.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (position >= 0 && position < getCount()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHoler = null;
		if (view == null) {
			view = createView();
			viewHoler = createViewHolder(view);
			if (viewHoler != null)
				view.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) view.getTag();
			// A recycled view without a holder tag is only logged; bindView then receives a null
			// holder and must handle it.
			if (viewHoler == null) {
				Log.v("lottery", "error");
			}
		}
		if (viewHoler != null) {
			// Set on every bind, because the same holder moves between positions as rows are
			// recycled.
			viewHoler.position = position;
		}
		// bindView's return value is ignored; the view returned is always the one created or
		// recycled here.
		bindView(position, view, parent, viewHoler);
		return view;
	}

	public abstract View createView();

	protected abstract ViewHolder createViewHolder(View v);

	protected abstract View bindView(int position, View convertView,
			ViewGroup parent, ViewHolder holder);

	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
