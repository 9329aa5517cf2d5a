/*
 * Builds the binding for a SigninActivity by taking the resources from the finder's context for
 * the source and handing target, finder, source and resources to SigninActivity_ViewBinding, which
 * is returned as the Unbinder.
 */
package com.zenvalin.magazine.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SigninActivity_ViewBinder implements ViewBinder<SigninActivity> {
  @Override
  public Unbinder bind(Finder finder, SigninActivity target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new SigninActivity_ViewBinding<>(target, finder, source, res);
  }
}
