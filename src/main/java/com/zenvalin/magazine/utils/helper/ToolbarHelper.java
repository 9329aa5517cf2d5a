package com.zenvalin.magazine.utils.helper;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvalin.magazine.R;

/**
 * Tints the icons and menu texts of a toolbar or action bar with one colour.
 */
public class ToolbarHelper {

  /**
   * Call this after the menu is inflated; only views present at that time are tinted.
   */
  public static void colorizeToolbar(Toolbar toolbar, int color, Activity activity) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View child = toolbar.getChildAt(i);
      if (child instanceof ImageButton) {
        ((ImageButton) child).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      } else if (child instanceof ActionMenuView) {
        ActionMenuView menuView = (ActionMenuView) child;
        for (int j = 0; j < menuView.getChildCount(); j++) {
          View item = menuView.getChildAt(j);
          // Menu items shown with text are TextViews, and their icons are compound drawables, so
          // both get the colour.
          if (item instanceof TextView) {
            ((TextView) item).setTextColor(color);
            for (Drawable drawable : ((TextView) item).getCompoundDrawables()) {
              if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
              }
            }
          } else if (item instanceof ImageView) {
            ((ImageView) item).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
          }
        }
      }
    }
    // The overflow icon is not one of the child views, so it is tinted separately.
    Drawable overflowIcon = toolbar.getOverflowIcon();
    if (overflowIcon != null) {
      overflowIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
  }

  /**
   * Sets the theme's up arrow, tinted, as the action bar's up indicator.
   */
  public static void colorizeActionbar(ActionBar actionBar, int color, Activity activity) {
    // Reads the current theme's up indicator so the stock arrow is reused in the new colour.
    TypedArray attributes = activity.obtainStyledAttributes(new int[]{R.attr.homeAsUpIndicator});
    Drawable upArrow = attributes.getDrawable(0);
    // The array can be recycled right away; the drawable read from it stays usable.
    attributes.recycle();
    if (upArrow != null) {
      // mutate() keeps the filter off other drawables that share the same state, such as the arrow
      // on other screens.
      upArrow.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      actionBar.setHomeAsUpIndicator(upArrow);
    }
  }
}
