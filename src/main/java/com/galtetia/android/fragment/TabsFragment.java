/*
 * Builds the tab bar and gives each tab view a listener that holds this fragment. switchTab is the
 * one place that both swaps the content fragment and repaints the bar, so the icons and indicators
 * always match the fragment it just placed. switchTab uses the views found in onCreateView, so it
 * can run only after the view exists. On a fresh start onActivityCreated shows the home tab.
 */
package com.galtetia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtetia.android.R;

/**
 * The main screen's tab bar. Each tab replaces fragment_container with its fragment under the
 * tab's tag ("tab_one" home, "tab_two" stock search, "tab_four" profile) and marks its icon and
 * indicator active. The home tab shows first.
 */
public class TabsFragment extends BaseFragment {

	/**
	 * Assigned in onCreateView and null before it; switchTab sets their image or visibility on
	 * each switch.
	 */
	public ImageView homeIcon;
	public ImageView searchIcon;
	public ImageView userIcon;
	public View homeIndicator;
	public View searchIndicator;
	public View userIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs, container, false);
		homeIcon = (ImageView) view.findViewById(R.id.tab_home_icon);
		searchIcon = (ImageView) view.findViewById(R.id.tab_search_icon);
		userIcon = (ImageView) view.findViewById(R.id.tab_user_icon);
		homeIndicator = view.findViewById(R.id.tab_home_indicator);
		searchIndicator = view.findViewById(R.id.tab_search_indicator);
		userIndicator = view.findViewById(R.id.tab_user_indicator);
		view.findViewById(R.id.tab_one).setOnClickListener(new TabOneClickListener(this));
		view.findViewById(R.id.tab_two).setOnClickListener(new TabTwoClickListener(this));
		view.findViewById(R.id.tab_four).setOnClickListener(new TabFourClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A recreated activity gets its shown tab back from the fragment manager.
		if (savedInstanceState == null) {
			// Switching here and not in onCreateView avoids adding a second home fragment over the
			// one the manager restores.
			switchTab("tab_one");
		}
	}

	/**
	 * Any tag other than "tab_two" or "tab_four", including null, gives the home fragment. For
	 * example, "tab_three" places a TabOneFragment under the tag "tab_three".
	 */
	public void switchTab(String tag) {
		Fragment fragment;
		if ("tab_two".equals(tag)) {
			fragment = new StockFragment();
		} else if ("tab_four".equals(tag)) {
			fragment = new HomeFragment();
		} else {
			fragment = new TabOneFragment();
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Replace removes whatever fragment the container holds. Switching back to a tab builds a
		// new instance, so the tab starts over.
		transaction.replace(R.id.fragment_container, fragment, tag);
		// commit only schedules the transaction, so the bar below is repainted before the new
		// fragment appears.
		transaction.commit();

		// The active flags come from the fragment's type, not the tag, so the fallback case for an
		// unknown tag still lights the home icon.
		boolean home = fragment instanceof TabOneFragment;
		boolean search = fragment instanceof StockFragment;
		boolean user = fragment instanceof HomeFragment;
		homeIcon.setImageResource(home ? R.drawable.footer_home_active_icon : R.drawable.footer_home_icon);
		searchIcon.setImageResource(search ? R.drawable.footer_search_active_icon : R.drawable.footer_search_icon);
		userIcon.setImageResource(user ? R.drawable.footer_user_active_icon : R.drawable.footer_user_icon);
		homeIndicator.setVisibility(home ? View.VISIBLE : View.INVISIBLE);
		searchIndicator.setVisibility(search ? View.VISIBLE : View.INVISIBLE);
		userIndicator.setVisibility(user ? View.VISIBLE : View.INVISIBLE);
	}
}
