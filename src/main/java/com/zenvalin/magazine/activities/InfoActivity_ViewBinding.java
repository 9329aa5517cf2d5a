/*
 * Fills InfoActivity's views, close handler and version label string from the given source, and
 * clears the views on unbind. The container, web view, image and version text are required, so a
 * layout lacking any of them makes ButterKnife's lookup throw. Only the close button is optional.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the close button only when the layout contains one; unbind checks it for null.
   */
  private View view2131689622;

  public InfoActivity_ViewBinding(final T target, Finder finder, Object source,
      Resources res) {
    this.target = target;

    View view;
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", RelativeLayout.class);

    target.mWebView = finder.findRequiredViewAsType(source,  R.id.infoWebView, "field 'mWebView'",  WebView.class);

    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView,  "field 'mImageView'", ImageView.class);

    target.mTextVersion = finder.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);

    view = finder.findOptionalView(source, R.id.button_close);
    if (view != null) {
      view2131689622 = view;
      // The debouncing listener drops rapid repeat taps before calling closeButtonPressed.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeButtonPressed(p0);
        }
      });
    }

    // Read once here; unbind leaves it set.
    target.sVersion = res.getString(R.string.SIDE_MENU_VERSION);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutContainer = null;
    target.mWebView = null;
    target.mImageView = null;
    target.mTextVersion = null;

    if (view2131689622 != null) {
      view2131689622.setOnClickListener(null);
      view2131689622 = null;
    }
    this.target = null;
  }
}
