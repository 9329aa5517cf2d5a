/*
 * Creates a SignupActivity_ViewBinding for a SignupActivity, taking Resources from the source's
 * context so the activity's string fields can be filled.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignupActivity_ViewBinder implements ViewBinder<SignupActivity> {
  @Override
  public Unbinder bind(Finder finder, SignupActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new SignupActivity_ViewBinding<>(target, finder, source, res);
  }
}
