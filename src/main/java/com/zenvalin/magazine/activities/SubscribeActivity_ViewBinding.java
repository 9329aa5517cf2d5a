/*
 * Fills SubscribeActivity's view fields from its layout, attaches click listeners that forward to
 * the activity's button methods, and sets the subscribed label from string resources. The
 * constructor does all the binding. unbind reverses it by nulling the view fields, detaching each
 * listener and clearing target, so a second unbind throws. The close button is looked up as
 * optional, so layouts without it still bind.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class SubscribeActivity_ViewBinding<T extends SubscribeActivity> implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View loginButtonView;

  private View subscribeButtonView;

  private View termsButtonView;

  private View policyButtonView;

  private View closeButtonView;

  public SubscribeActivity_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is missing or the view has
    // another type.
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mLayoutContainerInfo = finder.findRequiredViewAsType(source, R.id.layout_container_info, "field 'mLayoutContainerInfo'", RelativeLayout.class);
    target.mLayoutContainerButtons = finder.findRequiredViewAsType(source, R.id.layout_container_buttons, "field 'mLayoutContainerButtons'", LinearLayout.class);
    // The login button needs both a field and a click method, so the view is found once, cast for
    // the field, and kept for unbinding.
    view = finder.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'loginButtonPressed'");
    target.mButtonLogin = finder.castView(view, R.id.button_login, "field 'mButtonLogin'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // loginButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginButtonPressed(v);
      }
    });
    target.mTextTitle = finder.findRequiredViewAsType(source, R.id.label_title, "field 'mTextTitle'", TextView.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.button_subscribe, "field 'mButtonSubscribe' and method 'subscribeButtonPressed'");
    target.mButtonSubscribe = finder.castView(view, R.id.button_subscribe, "field 'mButtonSubscribe'", Button.class);
    subscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subscribeButtonPressed(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_terms, "field 'mButtonTerms' and method 'termsButtonPressed'");
    target.mButtonTerms = finder.castView(view, R.id.button_terms, "field 'mButtonTerms'", Button.class);
    termsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.termsButtonPressed(v);
      }
    });
    view = finder.findRequiredView(source, R.id.button_policy, "field 'mButtonPolicy' and method 'privacyButtonPressed'");
    target.mButtonPolicy = finder.castView(view, R.id.button_policy, "field 'mButtonPolicy'", Button.class);
    policyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyButtonPressed(v);
      }
    });
    // findOptionalView returns null when the layout has no close button; in that case no listener
    // is set and closeButtonView stays null.
    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.closeButtonPressed(v);
        }
      });
    }

    // The subscribed label is read from resources at bind time rather than from a view.
    target.sSubscribed = res.getString(R.string.SUBSCRIBE_BUTTON_SUBSCRIBED_TEXT);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are nulled; sSubscribed keeps its value.
    target.mLayoutContainer = null;
    target.mLayoutContainerInfo = null;
    target.mLayoutContainerButtons = null;
    target.mButtonLogin = null;
    target.mTextTitle = null;
    target.mListView = null;
    target.mImageView = null;
    target.mButtonSubscribe = null;
    target.mButtonTerms = null;
    target.mButtonPolicy = null;

    // Listeners are removed so the views no longer hold references to the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    subscribeButtonView.setOnClickListener(null);
    subscribeButtonView = null;
    termsButtonView.setOnClickListener(null);
    termsButtonView = null;
    policyButtonView.setOnClickListener(null);
    policyButtonView = null;
    // closeButtonView is null when the optional close button was missing, so it is checked first.
    if (closeButtonView != null) {
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;
    }

    this.target = null;
  }
}
