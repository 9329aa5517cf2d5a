/*
 * Gives ButterKnife a binder for SubscribeAdapter that also passes the context's Resources, so the
 * binding can fill its string resource field.
 */
package com.zenvalin.magazine.views.adapters;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubscribeAdapter_ViewBinder implements ViewBinder<SubscribeAdapter> {
  @Override public Unbinder bind(Finder finder, SubscribeAdapter target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new SubscribeAdapter_ViewBinding<>(target, finder, source, res);
  }
}
