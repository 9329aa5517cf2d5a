/*
 * Creates the view binding for a TermsAndPrivacyActivity; unlike the subscribe binder it needs no
 * resources, because no string fields are bound.
 */
package com.zenvalin.magazine.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TermsAndPrivacyActivity_ViewBinder implements ViewBinder<TermsAndPrivacyActivity> {
  @Override public Unbinder bind(final Finder finder, final TermsAndPrivacyActivity target,
      Object source) {
    return new TermsAndPrivacyActivity_ViewBinding<>(target, finder, source);
  }
}
