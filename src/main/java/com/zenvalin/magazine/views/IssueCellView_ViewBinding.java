/*
 * Connects an IssueCellView to its layout: it finds each view by id, casts it into the holder's
 * fields, loads the label strings from resources and routes clicks to the holder's methods.
 * Required views must exist; optional ones may be null. unbind reverses this by clearing the view
 * fields and listeners, and it may be called only once.
 */
package com.zenvalin.magazine.views;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zenvalin.magazine.R;

public class IssueCellView_ViewBinding<T extends IssueCellView> implements Unbinder {
  protected T target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131689787;

  private View view2131689800;

  private View view2131689795;

  private View view2131689794;

  public IssueCellView_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    // A missing required view makes the finder throw, with the description naming the field and
    // method involved.
    view = finder.findRequiredView(source, R.id.issueCover, "field 'mIssueCover' and method 'issueCoverPressed'");
    target.mIssueCover = finder.castView(view, R.id.issueCover, "field 'mIssueCover'", ImageView.class);
    view2131689787 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick double taps do not start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.issueCoverPressed(p0);
      }
    });
    target.mCirleLoadingView = finder.findRequiredViewAsType(source, R.id.cirleLoadingView, "field 'mCirleLoadingView'", CircleLoadingView.class);
    target.mTitleLabel = finder.findRequiredViewAsType(source, R.id.titleLabel, "field 'mTitleLabel'", TextView.class);
    // Optional lookups return null when the layout lacks the view, which is why the holder
    // null-checks these labels.
    target.mInfoLabel = finder.findOptionalViewAsType(source, R.id.infoLabel, "field 'mInfoLabel'", TextView.class);
    target.mLoadingLabel = finder.findOptionalViewAsType(source, R.id.loadingLabel, "field 'mLoadingLabel'", TextView.class);
    view = finder.findOptionalView(source, R.id.subscribeButton);
    target.mSubscribeButton = finder.castView(view, R.id.subscribeButton, "field 'mSubscribeButton'", Button.class);
    // The subscribe listener is attached only when the button exists; unbind checks the same
    // condition.
    if (view != null) {
      view2131689800 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.subscribeButtonPressed(p0);
        }
      });
    }
    view = finder.findRequiredView(source, R.id.actionButton, "field 'mActionButton' and method 'actionButtonPressed'");
    target.mActionButton = finder.castView(view, R.id.actionButton, "field 'mActionButton'", Button.class);
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionButtonPressed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.archiveButton, "field 'mArchiveButton' and method 'archiveButtonPressed'");
    target.mArchiveButton = finder.castView(view, R.id.archiveButton, "field 'mArchiveButton'", Button.class);
    view2131689795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.archiveButtonPressed(p0);
      }
    });
    target.mFileSizeLabel = finder.findRequiredViewAsType(source, R.id.fileSizeLabel, "field 'mFileSizeLabel'", TextView.class);
    target.sGet = res.getString(R.string.FREE_TEXT);
    target.sConnecting = res.getString(R.string.CONNECTING_TEXT);
    target.sDownloading = res.getString(R.string.DOWNLOADING_TEXT);
    target.sExtracting = res.getString(R.string.EXTRACTING_TEXT);
    target.sDownloaded = res.getString(R.string.ACTION_DOWNLOADED_TEXT);
    target.sOpening = res.getString(R.string.OPENING_TEXT);
    target.sSubscribe = res.getString(R.string.SUBSCRIBE_BUTTON_TEXT);
    target.sUnlock = res.getString(R.string.ACTION_UNLOCK_TEXT);
    target.sBuying = res.getString(R.string.BUYING_TEXT);
    target.sDownload = res.getString(R.string.ACTION_REMOTE_TEXT);
    target.sRetrievingPrice = res.getString(R.string.RETRIEVING_TEXT);
    target.sConfirmation = res.getString(R.string.ARCHIVE_ALERT_TITLE);
    target.sConfirmationDelete = res.getString(R.string.ARCHIVE_ALERT_MESSAGE);
    target.sYes = res.getString(R.string.TITLE_OK);
    target.sNo = res.getString(R.string.TITLE_CANCEL);
    target.sErrorDownload = res.getString(R.string.ERROR_DOWNLOAD_TASK_IO);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIssueCover = null;
    target.mCirleLoadingView = null;
    target.mTitleLabel = null;
    target.mInfoLabel = null;
    target.mLoadingLabel = null;
    target.mSubscribeButton = null;
    target.mActionButton = null;
    target.mArchiveButton = null;
    target.mFileSizeLabel = null;

    // Detaching the listeners drops their references to the holder; the string fields are left as
    // they are.
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    if (view2131689800 != null) {
      view2131689800.setOnClickListener(null);
      view2131689800 = null;
    }
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689795.setOnClickListener(null);
    view2131689795 = null;

    this.target = null;
  }
}
