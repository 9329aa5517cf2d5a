/*
 * Connects SignupActivity's view and string fields to its layout and wires its three button
 * handlers. The constructor looks up each view through the Finder, keeps the buttons so unbind()
 * can detach their listeners, and copies four string resources into the activity. unbind() clears
 * views and listeners and can run only once; a second call throws IllegalStateException.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class SignupActivity_ViewBinding<T extends SignupActivity> implements Unbinder {
  protected T target;

  /**
   * view2131689622 keeps the optional close button, so it can be null, and unbind() checks it
   * before use.
   */
  private View view2131689622;

  /**
   * Holds the sign-up button, which is always set once the constructor returns.
   */
  private View view2131689691;

  private View view2131689685;

  public SignupActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res) {
    this.target = target;

    View view;
    // The optional lookup may return null, which SignupActivity.setupAction guards against; the
    // other fields use required lookups, which fail binding if the view is missing.
    target.mLayoutContainer = finder.findOptionalViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mFullname = finder.findRequiredViewAsType(source, R.id.input_fullname, "field 'mFullname'", EditText.class);
    target.mEmail = finder.findRequiredViewAsType(source, R.id.input_email, "field 'mEmail'", EditText.class);
    target.mPassword = finder.findRequiredViewAsType(source, R.id.input_password, "field 'mPassword'", EditText.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextMessage = finder.findRequiredViewAsType(source, R.id.text_message, "field 'mTextMessage'", TextView.class);
    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      view2131689622 = view;
      // DebouncingOnClickListener filters rapid repeat clicks before forwarding to
      // closeButtonPressed.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.closeButtonPressed(clicked);
        }
      });
    }
    // Sign-up and login buttons are required; a layout without them fails here, with the method
    // name in the message.
    view = finder.findRequiredView(source, R.id.button_signup, "method 'signupButtonPressed'");
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signupButtonPressed(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.button_login, "method 'signinButtonPressed'");
    view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signinButtonPressed(clicked);
      }
    });
    // Strings are read once at bind time and do not follow later configuration changes on their
    // own.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields are already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mFullname = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mProgressBar = null;
    target.mTextMessage = null;

    // Only the close button can be null, so only its listener removal is guarded.
    if (view2131689622 != null) {
      view2131689622.setOnClickListener(null);
      view2131689622 = null;
    }
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689685.setOnClickListener(null);
    view2131689685 = null;

    this.target = null;
  }
}
