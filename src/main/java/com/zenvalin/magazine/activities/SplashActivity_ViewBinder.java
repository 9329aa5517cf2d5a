/*
 * Creates a SplashActivity_ViewBinding for a SplashActivity, taking Resources from the source's
 * context so the activity's string fields can be filled.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override
  public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new SplashActivity_ViewBinding<>(target, finder, source, res);
  }
}
