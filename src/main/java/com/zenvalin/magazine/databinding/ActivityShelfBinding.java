/*
 * Declares the typed view handles for the activity_shelf layout, and static factories that inflate
 * or bind that layout and cast the result to ActivityShelfBinding. Each inflate or bind overload
 * either fills in DataBindingUtil's default component or hands the layout id
 * R.layout.activity_shelf to DataBindingUtil.inflate or ViewDataBinding.bind. A subclass supplies
 * every view through the protected constructor and implements setBundle.
 */
package com.zenvalin.magazine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalin.magazine.models.Bundle;

/**
 * The view fields are final and set once in the constructor, so a binding keeps pointing at the
 * same views for its whole life.
 */
public abstract class ActivityShelfBinding extends android.databinding.ViewDataBinding {
  public final TextView accountName;
  public final Button bProfile;
  public final Button buttonAccount;
  public final Button buttonProfile;
  public final NestedScrollView containerMenu;
  public final DrawerLayout drawerLayout;
  public final ImageView imageProfile;
  public final LinearLayout layoutAccount;
  public final RelativeLayout layoutAccountName;
  public final NavigationView navView;
  public final NavigationView navigationDrawerBottom;
  public final NavigationView navigationDrawerContainer;

  /**
   * localFieldCount goes to ViewDataBinding and sizes the slots the subclass can register
   * observers in; the Impl classes in this package pass 1, for the Bundle.
   */
  protected ActivityShelfBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , TextView accountName, Button bProfile, Button buttonAccount, Button buttonProfile
    , NestedScrollView containerMenu, DrawerLayout drawerLayout, ImageView imageProfile
    , LinearLayout layoutAccount, RelativeLayout layoutAccountName, NavigationView navView
    , NavigationView navigationDrawerBottom, NavigationView navigationDrawerContainer) {
    super(bindingComponent, root, localFieldCount);
    this.accountName = accountName;
    this.bProfile = bProfile;
    this.buttonAccount = buttonAccount;
    this.buttonProfile = buttonProfile;
    this.containerMenu = containerMenu;
    this.drawerLayout = drawerLayout;
    this.imageProfile = imageProfile;
    this.layoutAccount = layoutAccount;
    this.layoutAccountName = layoutAccountName;
    this.navView = navView;
    this.navigationDrawerBottom = navigationDrawerBottom;
    this.navigationDrawerContainer = navigationDrawerContainer;
  }
  /**
   * The Impl classes store the Bundle, observe it in slot 0, mark it dirty and schedule a rebind.
   */
  public abstract void setBundle(Bundle bundle);
  public static ActivityShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil.getDefaultComponent() into the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Same as the two-argument overload below with the default component.
   */
  public static ActivityShelfBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes a null parent and attachToRoot false, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  public static ActivityShelfBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityShelfBinding)DataBindingUtil.inflate(inflater, com.zenvalin.magazine.R.layout.activity_shelf, null, false, bindingComponent);
  }
  /**
   * With attachToRoot true the inflated tree is added to root; the binding is returned either way.
   */
  public static ActivityShelfBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityShelfBinding)DataBindingUtil.inflate(inflater, com.zenvalin.magazine.R.layout.activity_shelf, root, attachToRoot, bindingComponent);
  }
  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static ActivityShelfBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must come from activity_shelf, because that layout id is what the binder is told to
   * expect.
   */
  public static ActivityShelfBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
    return (ActivityShelfBinding)bind(bindingComponent, view, com.zenvalin.magazine.R.layout.activity_shelf);
  }
}
