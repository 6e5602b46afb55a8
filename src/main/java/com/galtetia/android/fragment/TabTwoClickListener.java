/*
 * Asks the owning TabsFragment to switch to the "tab_two" tab whenever the attached view is
 * clicked.
 */
package com.galtetia.android.fragment;

import android.view.View;

class TabTwoClickListener
  implements View.OnClickListener
{
  final TabsFragment tabsFragment;

  TabTwoClickListener(TabsFragment tabsFragment)
  {
    this.tabsFragment = tabsFragment;
  }

  @Override
  public void onClick(View paramView) {
    this.tabsFragment.switchTab("tab_two");
  }
}
