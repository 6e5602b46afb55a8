package com.galtetia.android.maxwin.view;

/**
 * Listener of an XListView: onRefresh(id) when the list is pulled down to refresh, onLoadMore(id)
 * when more rows are asked for. id is the one given when the listener was registered.
 */
public interface IXListViewListener {

	void onRefresh(int id);

	void onLoadMore(int id);
}
