package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

@SuppressWarnings("unchecked")
public final class PrivacyAndPolicyActivity_ViewBinder implements c_2<PrivacyAndPolicyActivity> {
  @Override public Unbinder bind(b_2 finder, final PrivacyAndPolicyActivity target,
      Object source) {
    return new PrivacyAndPolicyActivity_ViewBinding<>(target, finder, source);
  }
}
