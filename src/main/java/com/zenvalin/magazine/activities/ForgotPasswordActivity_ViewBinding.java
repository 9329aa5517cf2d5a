/*
 * Fills ForgotPasswordActivity's views, click handlers and strings from the given source, and
 * undoes the view part on unbind. The container and close button are looked up as optional, so
 * each may be null; the email field, progress bar and forgot button are required, and
 * ButterKnife's required lookups throw when the view is missing. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat taps before calling the activity's handler.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity>
  implements Unbinder {
  protected T target;

  /**
   * Holds the close button only if the layout has one, so unbind checks it for null.
   */
  private View view2131689622;

  /**
   * Holds the required forgot button; it is always set once the constructor completes.
   */
  private View view2131689634;

  public ForgotPasswordActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res) {
    this.target = target;

    View view;
    target.mLayoutContainer = finder.findOptionalViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'",  RelativeLayout.class);
    target.mEmail = finder.findRequiredViewAsType(source, R.id.input_email, "field 'mEmail'", EditText.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'",  ProgressBar.class);
    view =  finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      view2131689622 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backButtonPressed(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.button_forgot, "method 'forgotButtonPressed'");
    view2131689634 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        target.forgotButtonPressed(p0);
      }
    });
    // Strings are read once at bind time, and unbind does not clear them.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
    target.sForgotPasswordMessage = res.getString(R.string.FORGOT_PASSWORD_MESSAGE);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mEmail = null;
    target.mProgressBar = null;

    if (view2131689622 != null) {
      view2131689622.setOnClickListener(null);
      view2131689622 = null;
    }
    view2131689634.setOnClickListener(null);
    view2131689634 = null;

    this.target = null;
  }
}
