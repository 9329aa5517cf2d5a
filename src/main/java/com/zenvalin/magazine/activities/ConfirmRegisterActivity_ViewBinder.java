package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class ConfirmRegisterActivity_ViewBinder implements c_2<ConfirmRegisterActivity> {
  @Override
  public Unbinder bind(b_2 finder, ConfirmRegisterActivity target, Object source) {
    Resources res = finder.a(source).getResources();
    return new ConfirmRegisterActivity_ViewBinding<>(target, finder, source, res);
  }
}
