/*
 * Builds the view binding for an IssueCellView, using the Context that the finder gets from the
 * source and that Context's resources.
 */
package com.zenvalin.magazine.views;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IssueCellView_ViewBinder implements ViewBinder<IssueCellView> {
  @Override
  public Unbinder bind(Finder finder, IssueCellView target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new IssueCellView_ViewBinding<>(target, finder, source, res);
  }
}
