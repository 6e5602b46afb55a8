/*
 * Asks the owning TabsFragment to switch to "tab_four", the tag StockFragment uses when it
 * redirects to HomeFragment.
 */
package com.galtetia.android.fragment;

import android.view.View;

class TabFourClickListener
  implements View.OnClickListener
{
  final TabsFragment tabsFragment;

  TabFourClickListener(TabsFragment tabsFragment)
  {
    this.tabsFragment = tabsFragment;
  }

  @Override
  public void onClick(View paramView) {
    this.tabsFragment.switchTab("tab_four");
  }
}
