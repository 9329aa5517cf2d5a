package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Bridges the activity to its generated binding, reading string resources from the source's
 * context.
 */
public final class ForgotPasswordActivity_ViewBinder implements c_2<ForgotPasswordActivity> {

  public Unbinder bind(b_2 finder, ForgotPasswordActivity target, Object source) {
    Resources res = finder.a(source).getResources();
    return new ForgotPasswordActivity_ViewBinding<>(target, finder, source, res);
  }

}
