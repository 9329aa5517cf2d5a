/*
 * Fills SplashActivity's VideoView and seven string fields from the layout and resources. The
 * video view is looked up as optional, so it is null when the layout has no splash_video view.
 * unbind() clears only the view and leaves the strings set, and a second call throws
 * IllegalStateException.
 */
package com.zenvalin.magazine.activities;

import android.content.res.Resources;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.mVideoView = finder.findOptionalViewAsType(source, R.id.splash_video, "field 'mVideoView'", VideoView.class);
    target.sTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sErrorApplicationLicense = res.getString(R.string.ERROR_APPLICATION_LICENSE_PROBLEM);
    target.sOk = res.getString(R.string.TITLE_OK);
    target.sErrorNoInternet = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE);
    target.sErrorNoInternetTitle = res.getString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;

    this.target = null;
  }
}
