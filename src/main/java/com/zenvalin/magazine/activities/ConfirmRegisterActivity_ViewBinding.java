package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class ConfirmRegisterActivity_ViewBinding<T extends ConfirmRegisterActivity> implements Unbinder {
  protected T target;

  private View buttonCloseView;
  private View buttonConfirmView;

  public ConfirmRegisterActivity_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    // layout_container is optional in this layout, so the field may stay null, and setupAction
    // checks for that.
    target.mLayoutContainer = finder.findOptionalViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mFullname = finder.findRequiredViewAsType(source, R.id.label_fullname, "field 'mFullname'", TextView.class);
    target.mEmail = finder.findRequiredViewAsType(source, R.id.label_email, "field 'mEmail'", TextView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);

    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      buttonCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeButtonPressed(p0);
        }
      });
    }
    // The confirm button is required; if it is missing, the thrown error names
    // confirmButtonPressed.
    view = finder.findRequiredView(source, R.id.button_confirm, "method 'confirmButtonPressed'");
    buttonConfirmView = view;
    // The debouncing listener drops a second click in the same frame, so a double tap posts one
    // sign-in job.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmButtonPressed(p0);
      }
    });

    // Strings are resolved once, at bind time, from the resources of the current configuration.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mFullname = null;
    target.mEmail = null;
    target.mProgressBar = null;

    if (buttonCloseView != null) {
      buttonCloseView.setOnClickListener(null);
      buttonCloseView = null;
    }
    // No null check, because the confirm view is always bound, unlike the optional close button.
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;

    this.target = null;
  }
}
