package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class AppMessageActivity_ViewBinder implements c_2<AppMessageActivity> {
  @Override
  public Unbinder bind(b_2 finder, AppMessageActivity target, Object source) {
    return new AppMessageActivity_ViewBinding<>(target, finder, source);
  }
}
