/*
 * Creates a PrivacyAndPolicyActivity_ViewBinding for the given target, finder and source; the
 * returned Unbinder later clears those bindings.
 */
package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class PrivacyAndPolicyActivity_ViewBinder implements ViewBinder<PrivacyAndPolicyActivity> {
  @Override public Unbinder bind(Finder finder, final PrivacyAndPolicyActivity target,
      Object source) {
    return new PrivacyAndPolicyActivity_ViewBinding<>(target, finder, source);
  }
}
