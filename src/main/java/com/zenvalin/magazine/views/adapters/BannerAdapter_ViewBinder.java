/*
 * Gives ButterKnife a binder that builds the BannerAdapter_ViewBinding for an adapter and the cell
 * view it is bound to.
 */
package com.zenvalin.magazine.views.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BannerAdapter_ViewBinder implements ViewBinder<BannerAdapter> {
  @Override public Unbinder bind(Finder finder, BannerAdapter target, Object source) {
    return new BannerAdapter_ViewBinding<>(target, finder, source);
  }
}
