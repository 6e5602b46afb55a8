package com.galtetia.android.maxwin.view;

/**
 * Listener of an XListView: a(id) when the list is pulled down to refresh, b(id) when more rows
 * are asked for. id is the one given when the listener was registered.
 */
public interface e {

	void a(int id);

	void b(int id);
}
