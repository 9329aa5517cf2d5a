package com.zenvalin.magazine.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;
import com.zenvalin.webview.ZenvalinWebView;

/**
 * Fills the four view fields of a WebViewFragment from source: the page indicator layout, its
 * number and title labels, and the web view. Each lookup is required, so a missing id or a wrong
 * view type fails during binding instead of leaving a field null. unbind sets the fields back to
 * null and throws if it is called twice.
 */
public class WebViewFragment_ViewBinding<T extends WebViewFragment> implements Unbinder {
  protected T target;

  public WebViewFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPageIndicator = finder.findRequiredViewAsType(source, R.id.page_indicator, "field 'mPageIndicator'", LinearLayout.class);
    target.mPageIndicatorNumber = finder.findRequiredViewAsType(source, R.id.page_indicator_number, "field 'mPageIndicatorNumber'", TextView.class);
    target.mPageIndicatorTitle = finder.findRequiredViewAsType(source, R.id.page_indicator_title, "field 'mPageIndicatorTitle'", TextView.class);
    target.mWebview = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", ZenvalinWebView.class);
  }

  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a null here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPageIndicator = null;
    target.mPageIndicatorNumber = null;
    target.mPageIndicatorTitle = null;
    target.mWebview = null;

    this.target = null;
  }
}
