/*
 * Shows a centered not-audited notice each time the attached view is clicked, which is how
 * StockFragment blocks the filter button for unaudited users.
 */
package com.galtetia.android.fragment;

import android.view.Gravity;
import android.view.View;

import com.galtetia.android.R;
import com.galtetia.android.view.MessageDialog;

class NotAuditClickListener
  implements View.OnClickListener
{
  final StockFragment fragment;

  NotAuditClickListener(StockFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View paramView) {
    // A new dialog is built on each click, using the fragment's activity for both the context and
    // the string lookup.
    MessageDialog messageDialog = new MessageDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.user_info_not_audit));
    messageDialog.setGravity(Gravity.CENTER, 0, 0);
    messageDialog.show();
  }
}
