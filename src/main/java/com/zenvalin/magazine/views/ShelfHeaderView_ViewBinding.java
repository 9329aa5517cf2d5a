/*
 * Assigns the header's pager and indicator fields from the bound view, and unbind() clears them so
 * the views are released.
 */
package com.zenvalin.magazine.views;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.views.viewpager.HeaderViewPager;

public class ShelfHeaderView_ViewBinding<T extends ShelfHeaderView> implements Unbinder {
  protected T target;

  public ShelfHeaderView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks this id or the view has a
    // different type.
    target.mShelfHeaderView = finder.findRequiredViewAsType(source, R.id.shelfHeaderView, "field 'mShelfHeaderView'", HeaderViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicatorInfinite.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Each binding can be unbound only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShelfHeaderView = null;
    target.mIndicator = null;

    // Dropping the target reference is what makes the guard above reject a repeated unbind().
    this.target = null;
  }
}
