/*
 * Binds the view with id text in one drop-down row to the holder's mText field, and clears that
 * field on unbind. The constructor fails if the row has no such view or it is not a TextView.
 */
package com.alvonia.app.ui.tabloan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvonia.app.R;

public class DropDownListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DropDownListAdapter.ViewHolder target;

  @UiThread
  public DropDownListAdapter$ViewHolder_ViewBinding(DropDownListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    DropDownListAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
