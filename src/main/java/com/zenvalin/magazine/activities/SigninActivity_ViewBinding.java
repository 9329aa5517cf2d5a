/*
 * Connects a SigninActivity to its layout. The constructor looks up each view by ID, stores the
 * needed ones in the activity's fields, attaches click listeners that forward to the activity's
 * handler methods, and loads four strings from resources. The clickable views are also kept in
 * this object's own fields so unbind can detach their listeners after clearing the activity's view
 * fields. layout_container and button_close are looked up as optional and may be null, while every
 * other lookup is required; unbind may run once.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class SigninActivity_ViewBinding<T extends SigninActivity> implements Unbinder {
  protected T target;

  private View view2131689687;

  private View view2131689622;

  private View view2131689685;

  private View view2131689688;

  private View view2131689634;

  private View view2131689691;

  public SigninActivity_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    // Optional lookup, matching the nullable field: the value is null when the layout has no
    // layout_container.
    target.mLayoutContainer = finder.findOptionalViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mEmail = finder.findRequiredViewAsType(source, R.id.input_email, "field 'mEmail'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.input_password, "field 'mPassword'", EditText.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler, so its description names both for
    // the lookup's error message.
    view = finder.findRequiredView(source, R.id.button_login_facebook, "field 'mButtonLoginFacebook' and method 'signInFacebookButtonPressed'");
    target.mButtonLoginFacebook = finder.castView(view, R.id.button_login_facebook, "field 'mButtonLoginFacebook'", ImageButton.class);
    view2131689687 = view;
    // A click reaches doClick, which passes the clicked view to signInFacebookButtonPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInFacebookButtonPressed(p0);
      }
    });
    target.mLayoutSignup = finder.findRequiredViewAsType(source, R.id.layout_signup, "field 'mLayoutSignup'", LinearLayout.class);
    // button_close is optional: when the layout lacks it, no listener is attached and
    // view2131689622 stays null.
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
    view = finder.findRequiredView(source, R.id.button_login, "method 'loginButtonPressed'");
    view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonPressed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_login_google, "method 'signInGoogleButtonPressed'");
    view2131689688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInGoogleButtonPressed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_forgot, "method 'forgotButtonPressed'");
    view2131689634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotButtonPressed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_signup, "method 'signupButtonPressed'");
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signupButtonPressed(p0);
      }
    });
    // The four strings are read once from res when binding, not on each use.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mProgressBar = null;
    target.mButtonLoginFacebook = null;
    target.mLayoutSignup = null;

    // Removing the listeners drops the anonymous listeners, each of which holds target.
    view2131689687.setOnClickListener(null);
    view2131689687 = null;
    // The check is needed because the optional close button may never have been bound.
    if (view2131689622!=null){
      view2131689622.setOnClickListener(null);
      view2131689622 = null;
    }
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
    view2131689634.setOnClickListener(null);
    view2131689634 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;

    this.target = null;
  }
}
