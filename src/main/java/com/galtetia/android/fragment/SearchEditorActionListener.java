/*
 * Sends the IME search action from the colour field to StockFragment.searchColor, which validates
 * the text before querying.
 */
package com.galtetia.android.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final StockFragment fragment;

  SearchEditorActionListener(StockFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    switch (actionId) {
    // IME search action
    case 3:
      this.fragment.searchColor();
    }

    // Returns true for every action id, so other IME actions are consumed without effect.
    return true;
  }
}
