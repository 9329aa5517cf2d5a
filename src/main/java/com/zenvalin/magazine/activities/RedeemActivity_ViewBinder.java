/*
 * Serves ButterKnife.bind for a RedeemActivity: it gets the Resources of the source's context and
 * hands them to RedeemActivity_ViewBinding, which does the actual binding and is returned as the
 * Unbinder.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedeemActivity_ViewBinder implements ViewBinder<RedeemActivity> {
  @Override
  public Unbinder bind(Finder finder, RedeemActivity target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new RedeemActivity_ViewBinding<>(target, finder, source, res);
  }
}
