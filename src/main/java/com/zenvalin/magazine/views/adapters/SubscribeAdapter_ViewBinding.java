/*
 * Wires a SubscribeAdapter's text, price and checkmark views from a source view, and loads its
 * subscribed label from resources. The constructor fills the fields once. unbind clears the views
 * and drops the target, so it can run only once per binding.
 */
package com.zenvalin.magazine.views.adapters;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class SubscribeAdapter_ViewBinding<T extends SubscribeAdapter> implements Unbinder {
  protected T target;

  public SubscribeAdapter_ViewBinding(T target, Finder finder, Object source, Resources resources) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that failure message.
    target.mSubscribeTitle = finder.findRequiredViewAsType(source, R.id.subscribe_title, "field 'mSubscribeTitle'", TextView.class);
    target.mSubscribeDescription = finder.findRequiredViewAsType(source, R.id.subscribe_description, "field 'mSubscribeDescription'", TextView.class);
    target.mSubscribePrice = finder.findRequiredViewAsType(source, R.id.subscribe_price, "field 'mSubscribePrice'", TextView.class);
    target.mSubscribeCheckmark = finder.findRequiredViewAsType(source, R.id.imageView_selected, "field 'mSubscribeCheckmark'", ImageView.class);
    // The string is read once here, and unbind leaves it set, unlike the four view fields.
    target.sSubscribed = resources.getString(R.string.SUBSCRIBE_BUTTON_SUBSCRIBED_TEXT);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSubscribeTitle = null;
    target.mSubscribeDescription = null;
    target.mSubscribePrice = null;
    target.mSubscribeCheckmark = null;

    this.target = null;
  }
}
