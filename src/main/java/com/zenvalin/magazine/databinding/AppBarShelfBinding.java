/*
 * Holds the Toolbar handle for the app_bar_shelf layout, with static factories that inflate or
 * bind that layout through DataBindingUtil using R.layout.app_bar_shelf and cast the result to
 * this type. A subclass passes the toolbar into the protected constructor and implements
 * setBundle.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvalin.magazine.models.Bundle;

public abstract class AppBarShelfBinding extends android.databinding.ViewDataBinding {
  public final Toolbar toolbar;

  protected AppBarShelfBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , Toolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.toolbar = toolbar;
  }
  /**
   * The activity_shelf bindings call this from executeBindings whenever their Bundle bit or
   * invalidate bit is set.
   */
  public abstract void setBundle(Bundle bundle);
  public static AppBarShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static AppBarShelfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static AppBarShelfBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates detached: no parent and attachToRoot false.
    return (AppBarShelfBinding)DataBindingUtil.inflate(inflater, com.zenvalin.magazine.R.layout.app_bar_shelf, null, false, bindingComponent);
  }
  public static AppBarShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (AppBarShelfBinding)DataBindingUtil.inflate(inflater, com.zenvalin.magazine.R.layout.app_bar_shelf, root, attachToRoot, bindingComponent);
  }
  public static AppBarShelfBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must have been inflated from app_bar_shelf, since that layout id is given to the
   * binder.
   */
  public static AppBarShelfBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    return (AppBarShelfBinding)bind(bindingComponent, view, com.zenvalin.magazine.R.layout.app_bar_shelf);
  }
}
