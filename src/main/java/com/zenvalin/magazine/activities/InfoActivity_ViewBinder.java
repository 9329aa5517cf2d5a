package com.zenvalin.magazine.activities;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Bridges InfoActivity to its binding, reading resources from the source's context.
 */
public final class InfoActivity_ViewBinder implements c_2<InfoActivity> {

  public Unbinder bind(b_2 finder, InfoActivity target, Object source) {
    Resources res = finder.a(source).getResources();
    return new InfoActivity_ViewBinding<>(target,finder,source,res);

  }

}
