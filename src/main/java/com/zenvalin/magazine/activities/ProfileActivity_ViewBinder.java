package com.zenvalin.magazine.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

@SuppressWarnings("unchecked")
public final class ProfileActivity_ViewBinder implements c_2<ProfileActivity> {
  @Override public Unbinder bind(b_2 finder, final ProfileActivity target,
      Object source) {
    Context context = finder.a(source);
    Resources res = context.getResources();
    return new ProfileActivity_ViewBinding<>(target, finder, source, res);
  }
}
