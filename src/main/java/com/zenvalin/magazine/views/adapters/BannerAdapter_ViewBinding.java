package com.zenvalin.magazine.views.adapters;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class BannerAdapter_ViewBinding<T extends BannerAdapter> implements Unbinder {
  protected T target;

  public BannerAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no R.id.imageView ImageView.
    target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so unbind only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
