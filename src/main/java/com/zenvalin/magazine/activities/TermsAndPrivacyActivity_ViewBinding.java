/*
 * Fills the activity's container and WebView fields from its layout. If the layout has a close
 * button, its clicks go to closeButtonPressed. unbind nulls those fields, detaches the close
 * listener and clears target, so a second call throws.
 */
package com.zenvalin.magazine.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class TermsAndPrivacyActivity_ViewBinding<T extends TermsAndPrivacyActivity> implements Unbinder {
  protected T target;

  private View closeButtonView;

  public TermsAndPrivacyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // Optional lookup: it is null when the layout lacks a close button, which leaves
    // closeButtonView null.
    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.closeButtonPressed(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mWebView = null;

    // Checked because the close button may never have been found.
    if (closeButtonView != null) {
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;
    }

    this.target = null;
  }
}
