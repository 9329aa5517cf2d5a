/*
 * Wires RedeemActivity's annotated fields and click methods to its layout and string resources,
 * and clears them again in unbind. The constructor assigns the three view fields and attaches
 * debouncing listeners that forward clicks to closeButtonPressed and redeemCodeButtonPressed. It
 * then loads the four dialog strings. unbind may run only once; after the first call target is
 * null, so a second call throws IllegalStateException.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvalin.magazine.R;

public class RedeemActivity_ViewBinding<T extends RedeemActivity> implements Unbinder {
  protected T target;

  private View closeButton;

  private View redeemCodeButton;

  public RedeemActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    // The layout container is looked up with findOptionalViewAsType while the other fields use
    // findRequiredViewAsType; setupAction still null-checks it before use.
    target.mLayoutContainer = finder.findOptionalViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    // Required lookups throw if the id is missing or the view has another class, so the layout
    // must contain input_redeem_code and progress_bar.
    target.mRedeemCode = finder.findRequiredViewAsType(source, R.id.input_redeem_code, "field 'mRedeemCode'", EditText.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    View view;
    // The close button is optional to match @Optional. closeButton stays null when it is absent,
    // which is why unbind checks it.
    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      closeButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeButtonPressed(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.button_redeem_code, "method 'redeemCodeButtonPressed'");
    redeemCodeButton = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap does not queue two redeem jobs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeemCodeButtonPressed(p0);
      }
    });

    // Strings are read once, at bind time, from the Resources of the current configuration.
    target.sNoConnectionTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sNoConnection = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mRedeemCode = null;
    target.mProgressBar = null;

    if (closeButton != null) {
      closeButton.setOnClickListener(null);
      closeButton = null;
    }

    // No null check here because the required lookup in the constructor always sets
    // redeemCodeButton.
    redeemCodeButton.setOnClickListener(null);
    redeemCodeButton = null;


    this.target = null;
  }
}
