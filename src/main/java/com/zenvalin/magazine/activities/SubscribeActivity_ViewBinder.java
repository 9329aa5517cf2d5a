/*
 * Creates the view binding for a SubscribeActivity, passing the source's resources so that string
 * fields can be filled.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubscribeActivity_ViewBinder implements ViewBinder<SubscribeActivity> {
  @Override public Unbinder bind(final Finder finder, final SubscribeActivity target,
      Object source) {
    Resources res = finder.getContext(source).getResources();
    return new SubscribeActivity_ViewBinding<>(target, finder, source, res);
  }
}
