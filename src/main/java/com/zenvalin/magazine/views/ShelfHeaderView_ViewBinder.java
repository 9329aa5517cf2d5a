/*
 * Gives ButterKnife a binder that builds the ShelfHeaderView_ViewBinding for a target and its
 * source view.
 */
package com.zenvalin.magazine.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShelfHeaderView_ViewBinder implements ViewBinder<ShelfHeaderView> {
  @Override public Unbinder bind(Finder finder, ShelfHeaderView target, Object source) {
    return new ShelfHeaderView_ViewBinding<>(target, finder, source);
  }
}
