package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmRegisterActivity_ViewBinder implements ViewBinder<ConfirmRegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmRegisterActivity target, Object source) {
    // Resources come from the source's context so the binding can resolve the four @BindString
    // texts.
    Resources res = finder.getContext(source).getResources();
    return new ConfirmRegisterActivity_ViewBinding<>(target, finder, source, res);
  }
}
