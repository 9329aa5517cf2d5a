/*
 * Resolves Resources from the source's context and returns a ForgotPasswordActivity_ViewBinding,
 * which does every lookup at construction and clears it on unbind.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgotPasswordActivity_ViewBinder implements ViewBinder<ForgotPasswordActivity> {

  public Unbinder bind(Finder finder, ForgotPasswordActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new ForgotPasswordActivity_ViewBinding<>(target, finder, source, res);
  }

}
