/*
 * Wires ProfileActivity's views, its click and checked-change handlers and its string fields;
 * unbind reverses each assignment. Each view that gets a listener is also kept in a field so that
 * unbind can detach it. Every view is required except the layout container and the close button,
 * which may be absent.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class ProfileActivity_ViewBinding<T extends ProfileActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the views that carry listeners; only view2131689622 can stay null.
   */
  private View view2131689669;

  private View view2131689670;

  private View view2131689664;

  private View view2131689665;

  private View view2131689667;

  private View view2131689622;

  private View view2131689671;

  public ProfileActivity_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    // Optional lookup: a missing container leaves mLayoutContainer null, which
    // ProfileActivity.setupAction checks for.
    target.mLayoutContainer = finder.findOptionalViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mFullname = finder.findRequiredViewAsType(source, R.id.input_fullname, "field 'mFullname'", EditText.class);
    target.mEmail = finder.findRequiredViewAsType(source, R.id.input_email, "field 'mEmail'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.input_password, "field 'mPassword'", EditText.class);
    target.mLabelNewsletter = finder.findRequiredViewAsType(source, R.id.label_newsletter, "field 'mLabelNewsletter'", TextView.class);
    // One lookup serves both the field and the handler. The checked-change listener is active from
    // here on, before the activity's onCreate goes on to loadData.
    view = finder.findRequiredView(source, R.id.switch_newsletter, "field 'mSwitchNewsletter' and method 'newsletterSwitchChanged'");
    target.mSwitchNewsletter = finder.castView(view, R.id.switch_newsletter, "field 'mSwitchNewsletter'", SwitchCompat.class);
    view2131689669 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam narrows the CompoundButton to the SwitchCompat parameter that
        // newsletterSwitchChanged declares.
        target.newsletterSwitchChanged(finder.castParam(p0, "onCheckedChanged", 0, "newsletterSwitchChanged", 0), p1);
      }
    });
    view = finder.findRequiredView(source, R.id.button_save, "field 'bSave' and method 'saveButtonPressed'");
    target.bSave = finder.castView(view, R.id.button_save, "field 'bSave'", Button.class);
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonPressed(p0);
      }
    });
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = finder.findRequiredView(source, R.id.button_edit_fullname, "method 'enableButton'");
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three edit buttons gets its own listener, all calling the same enableButton
        // with the View cast to Button.
        target.enableButton(finder.castParam(p0, "doClick", 0, "enableButton", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_edit_email, "method 'enableButton'");
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableButton(finder.castParam(p0, "doClick", 0, "enableButton", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_edit_password, "method 'enableButton'");
    view2131689667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableButton(finder.castParam(p0, "doClick", 0, "enableButton", 0));
      }
    });
    // The close button is optional, so its listener and stored reference exist only when it is
    // found.
    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      view2131689622 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeButtonPressed(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.button_signout, "method 'signoutButtonPressed'");
    view2131689671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signoutButtonPressed(p0);
      }
    });
    // The string fields are resolved once, at bind time, from the Resources the binder passed in.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mFullname = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mLabelNewsletter = null;
    target.mSwitchNewsletter = null;
    target.bSave = null;
    target.mProgressBar = null;

    ((CompoundButton) view2131689669).setOnCheckedChangeListener(null);
    view2131689669 = null;
    // Views found by required lookups are detached without null checks, since the constructor
    // guarantees them; only the optional close button is checked first.
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689664.setOnClickListener(null);
    view2131689664 = null;
    view2131689665.setOnClickListener(null);
    view2131689665 = null;
    view2131689667.setOnClickListener(null);
    view2131689667 = null;
    if (view2131689622 != null) {
      view2131689622.setOnClickListener(null);
      view2131689622 = null;
    }
    view2131689671.setOnClickListener(null);
    view2131689671 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
