package com.zenvalin.magazine.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Lets ButterKnife build a ViewInfoFragment_ViewBinding for a target. The Unbinder it returns is
 * what later clears those bindings.
 */
public final class ViewInfoFragment_ViewBinder implements ViewBinder<ViewInfoFragment> {
  @Override public Unbinder bind(Finder finder, ViewInfoFragment target, Object source) {
    return new ViewInfoFragment_ViewBinding<>(target, finder, source);
  }
}
