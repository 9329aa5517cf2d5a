package com.zenvalin.magazine.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class AppMessageActivity_ViewBinding<T extends AppMessageActivity> implements Unbinder {
  protected T target;

  private View buttonCloseView;

  public AppMessageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required views throw if the layout lacks them; the error text names the field.
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.infoWebView, "field 'mWebView'", WebView.class);

    // The close button is optional, so its click listener is attached only when the layout
    // contains it.
    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      buttonCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeButtonPressed(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mWebView = null;

    if (buttonCloseView != null) {
      // Removing the listener drops the close view's reference to the activity.
      buttonCloseView.setOnClickListener(null);
      buttonCloseView = null;
    }

    this.target = null;
  }
}
