/*
 * Plugs IssueActivity into ButterKnife: bind gets the Resources from the source's Context and
 * passes them, with the finder and target, to IssueActivity_ViewBinding, which does the field
 * assignments and is returned as the Unbinder.
 */
package com.zenvalin.magazine.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IssueActivity_ViewBinder implements ViewBinder<IssueActivity> {
  @Override
  public Unbinder bind(Finder finder, IssueActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new IssueActivity_ViewBinding<>(target, finder, source, res);
  }
}
