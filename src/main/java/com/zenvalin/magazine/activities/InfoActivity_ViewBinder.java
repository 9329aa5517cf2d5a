/*
 * Resolves Resources from the source's context and builds an InfoActivity_ViewBinding, which binds
 * everything at once and clears the views on unbind.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoActivity_ViewBinder implements ViewBinder<InfoActivity> {

  public Unbinder bind(Finder finder, InfoActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InfoActivity_ViewBinding<>(target,finder,source,res);

  }

}
