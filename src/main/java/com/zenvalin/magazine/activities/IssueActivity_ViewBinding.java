/*
 * Fills IssueActivity's pager and index web view fields by id and its opening-failure message from
 * resources, all in the constructor; unbind later nulls only the two view fields and drops the
 * target, so it works once.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;
import com.zenvalin.webview.ZenvalinWebView;

public class IssueActivity_ViewBinding<T extends IssueActivity> implements Unbinder {
  protected T target;

  public IssueActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    // The quoted field name is the label the finder uses when it reports a view that is missing or
    // of the wrong type.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field \'mViewPager\'", android.support.v4.view.ViewPager.class);
    target.mWebviewIndex = finder.findRequiredViewAsType(source, R.id.webview_index, "field \'mWebviewIndex\'", com.zenvalin.webview.ZenvalinWebView.class);

    target.sOpeningFailed = res.getString(R.string.ISSUE_OPENING_FAILED_MESSAGE);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one sets target to null on its way out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mWebviewIndex = null;

    this.target = null;
  }
}
