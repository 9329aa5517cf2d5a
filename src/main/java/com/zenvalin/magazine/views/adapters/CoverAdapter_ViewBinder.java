/*
 * Gives ButterKnife a binder that builds the CoverAdapter_ViewBinding for an adapter and the cell
 * view it is bound to.
 */
package com.zenvalin.magazine.views.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CoverAdapter_ViewBinder implements ViewBinder<CoverAdapter> {
  @Override public Unbinder bind(Finder finder, CoverAdapter target, Object source) {
    return new CoverAdapter_ViewBinding<>(target, finder, source);
  }
}
