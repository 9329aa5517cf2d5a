/*
 * Serves ButterKnife.bind for a ShelfActivity: it gets the Resources of the source's context and
 * returns a ShelfActivity_ViewBinding, which does the binding and the later unbinding.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShelfActivity_ViewBinder implements ViewBinder<ShelfActivity> {
  @Override
  public Unbinder bind(Finder finder, ShelfActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new ShelfActivity_ViewBinding<>(target, finder, source, res);
  }
}
