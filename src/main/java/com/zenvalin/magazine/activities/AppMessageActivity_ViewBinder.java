package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for AppMessageActivity; the returned Unbinder clears the bound views again.
 */
public final class AppMessageActivity_ViewBinder implements ViewBinder<AppMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, AppMessageActivity target, Object source) {
    return new AppMessageActivity_ViewBinding<>(target, finder, source);
  }
}
