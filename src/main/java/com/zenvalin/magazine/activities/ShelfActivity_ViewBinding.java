/*
 * Fills ShelfActivity's view and string fields from its layout and resources, and attaches click
 * handlers. The account button forwards to onAccountButtonClick. Two separate views,
 * button_profile and b_profile, both forward to onProfileButtonClick. Every view lookup is
 * required, so a missing id or a view of the wrong class makes binding throw. unbind clears the
 * view fields and detaches the three listeners but leaves the string fields set, and a second call
 * throws IllegalStateException.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvalin.magazine.R;

public class ShelfActivity_ViewBinding<T extends ShelfActivity> implements Unbinder {
  protected T target;

  private View accountButton;

  private View profileButton;

  private View profileBottomButton;

  public ShelfActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.mContainerMenu = finder.findRequiredViewAsType(source, R.id.container_menu, "field 'mContainerMenu'", NestedScrollView.class);
    target.mNavigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    View view;
    // One lookup serves both the field and the click method. The description names both, so a
    // failure message points to both uses.
    view = finder.findRequiredView(source, R.id.button_account, "field 'mButtonAccount' and method 'onAccountButtonClick'");
    // castView checks that the found view is a Button and throws otherwise.
    target.mButtonAccount = finder.castView(view, R.id.button_account, "field 'mButtonAccount'", Button.class);
    // The reference is kept only so that unbind can remove the listener.
    accountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_profile, "field 'mButtonProfile' and method 'onProfileButtonClick'");
    target.mButtonProfile = finder.castView(view, R.id.button_profile, "field 'mButtonProfile'", Button.class);
    profileButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileButtonClick(p0);
      }
    });
    target.mNavigationViewAccount = finder.findRequiredViewAsType(source, R.id.navigation_drawer_bottom, "field 'mNavigationViewAccount'", NavigationView.class);
    target.mLayoutAccountName = finder.findRequiredViewAsType(source, R.id.layout_account_name, "field 'mLayoutAccountName'", RelativeLayout.class);
    target.mTextViewAccount = finder.findRequiredViewAsType(source, R.id.account_name, "field 'mTextViewAccount'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // mContent is the platform root content view, bound as a plain View with no type check.
    target.mContent = finder.findRequiredView(source, android.R.id.content, "field 'mContent'");
    target.mShelfBackgroundImage = finder.findRequiredViewAsType(source, R.id.shelfBackgroundImage, "field 'mShelfBackgroundImage'", ImageView.class);
    target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mIssueBackground = finder.findRequiredViewAsType(source, R.id.issue_background, "field 'mIssueBackground'", TextView.class);
    target.mShelfBackgroundView = finder.findRequiredViewAsType(source, R.id.shelfBackgroundView, "field 'mShelfBackgroundView'", RelativeLayout.class);
    // b_profile has no field on the activity; profileBottomButton is the only reference to it,
    // used to detach the listener in unbind.
    view = finder.findRequiredView(source, R.id.b_profile, "method 'onProfileButtonClick'");
    profileBottomButton = view;
    // This view shares the handler with button_profile, and the handler receives whichever view
    // was tapped as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileButtonClick(p0);
      }
    });

    // Fourteen strings are loaded once, at bind time, from the current configuration. unbind does
    // not clear them.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
    target.sClose = res.getString(R.string.TITLE_CLOSE);
    target.sPurchaseComplete = res.getString(R.string.ISSUE_PURCHASE_SUCCESSFUL_MESSAGE);
    target.sErrorPurchase = res.getString(R.string.ISSUE_PURCHASE_FAILED_TITLE);
    target.sInfoPurchaseUnlocked = res.getString(R.string.INFO_PURCHASES_UNLOCKED);
    target.sErrorDownload = res.getString(R.string.ERROR_DOWNLOAD_TASK_IO);
    target.sRestoreIssueSuccess = res.getString(R.string.RESTORE_ISSUE_SUCCESS);
    target.sRestoreIssueFailed = res.getString(R.string.RESTORE_FAILED_TITLE);
    target.sReedemCode = res.getString(R.string.SIDE_MENU_REDEEM);
    target.sSignOut = res.getString(R.string.SIDE_MENU_SIGN_OUT);
    target.sLogin = res.getString(R.string.SIDE_MENU_SIGN_IN);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContainerMenu = null;
    target.mNavigationView = null;
    target.mButtonAccount = null;
    target.mButtonProfile = null;
    target.mNavigationViewAccount = null;
    target.mLayoutAccountName = null;
    target.mTextViewAccount = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.mContent = null;
    target.mShelfBackgroundImage = null;
    target.mDrawerLayout = null;
    target.mIssueBackground = null;
    target.mShelfBackgroundView = null;

    // No null checks are needed, because all three views come from required lookups made in the
    // constructor.
    accountButton.setOnClickListener(null);
    accountButton = null;
    profileButton.setOnClickListener(null);
    profileButton = null;
    profileBottomButton.setOnClickListener(null);
    profileBottomButton = null;


    // Clearing target is what makes a later unbind call throw IllegalStateException.
    this.target = null;
  }
}
