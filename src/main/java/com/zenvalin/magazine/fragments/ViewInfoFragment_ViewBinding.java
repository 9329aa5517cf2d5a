package com.zenvalin.magazine.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

/**
 * Connects a ViewInfoFragment to its views. The constructor finds label_info and button_close in
 * source, stores the label in mInfo and routes the button's clicks to closeButtonPressed. unbind
 * undoes all of this once and throws on a second call.
 */
public class ViewInfoFragment_ViewBinding<T extends ViewInfoFragment> implements Unbinder {
  protected T target;

  private View buttonClose;

  public ViewInfoFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mInfo = finder.findRequiredViewAsType(source, R.id.label_info, "field 'mInfo'", TextView.class);
    buttonClose = finder.findRequiredView(source, R.id.button_close, "method 'closeButtonPressed'");
    // A debouncing listener filters out rapid repeated clicks before it calls closeButtonPressed
    // on the target.
    buttonClose.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.closeButtonPressed(view);
      }
    });
  }

  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. Throwing here stops buttonClose from being used
    // after it was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfo = null;

    buttonClose.setOnClickListener(null);
    buttonClose = null;

    this.target = null;
  }
}
