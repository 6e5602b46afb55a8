/*
 * Answers any editor action on the search field with a centered not-audited notice, which is how
 * StockFragment blocks typed searches for users whose status is not "1".
 */
package com.galtetia.android.fragment;

import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galtetia.android.R;
import com.galtetia.android.view.MessageDialog;

class NotAuditEditorActionListener
  implements TextView.OnEditorActionListener
{
  final StockFragment fragment;

  NotAuditEditorActionListener(StockFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
    MessageDialog messageDialog = new MessageDialog(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.user_info_not_audit));
    messageDialog.setGravity(Gravity.CENTER, 0, 0);
    messageDialog.show();
    // Returning true consumes every action id, including the IME search, so nothing else handles
    // the event after the notice.
    return true;
  }
}
