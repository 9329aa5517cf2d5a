/*
 * Builds the ProfileActivity binding. It first takes Resources from the finder's context, because
 * the activity's @BindString fields are filled from string resources.
 */
package com.zenvalin.magazine.activities;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ProfileActivity_ViewBinder implements ViewBinder<ProfileActivity> {
  @Override public Unbinder bind(Finder finder, final ProfileActivity target,
      Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new ProfileActivity_ViewBinding<>(target, finder, source, res);
  }
}
