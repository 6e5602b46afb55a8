/*
 * Asks the owning TabsFragment to switch to the "tab_one" tab whenever the attached view is
 * clicked.
 */
package com.galtetia.android.fragment;

import android.view.View;

class TabOneClickListener
  implements View.OnClickListener
{
  final TabsFragment tabsFragment;

  TabOneClickListener(TabsFragment tabsFragment)
  {
    this.tabsFragment = tabsFragment;
  }

  @Override
  public void onClick(View paramView) {
    this.tabsFragment.switchTab("tab_one");
  }
}
