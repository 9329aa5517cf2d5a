/*
 * Drives one shelf cell for a single magazine issue: it binds the cell's views, sizes it, loads
 * the cover and redraws buttons and labels from the issue's status string. Taps run the
 * status-specific action: download, read, purchase, unlock, subscribe, preview or archive.
 * Progress flows back through EventBus events that the holder subscribes to in its constructor. A
 * download-complete event resets the status and starts extraction, so download and extract run as
 * one chain. setIssue must be called before updateView or any click, because every handler
 * dereferences the issue field.
 */
package com.zenvalin.magazine.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.anjlab.android.iab.v3.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.utils.events.ArchiveIssueCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadIssueCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadIssueErrorEvent;
import com.zenvalin.magazine.utils.events.DownloadIssueProgressEvent;
import com.zenvalin.magazine.utils.events.ExtractIssueCompleteEvent;
import com.zenvalin.magazine.utils.events.ExtractIssueErrorEvent;
import com.zenvalin.magazine.utils.events.ExtractIssueProgressEvent;
import com.zenvalin.magazine.utils.events.IssueDataUpdatedEvent;
import com.zenvalin.magazine.utils.jobs.ArchiveIssueJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.adapters.IssueAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueCellView extends RecyclerView.ViewHolder {
    private static final String TAG = IssueCellView.class.getSimpleName();
    @BindView(R.id.issueCover) ImageView mIssueCover;
    /**
     * Shows transfer progress as a percentage and also receives the cover bitmap once Glide has
     * loaded it.
     */
    @BindView(R.id.cirleLoadingView) CircleLoadingView mCirleLoadingView;
    @BindView(R.id.titleLabel) TextView mTitleLabel;
    @BindView(R.id.infoLabel) TextView mInfoLabel;
    @BindView(R.id.loadingLabel) TextView mLoadingLabel;
    @BindView(R.id.subscribeButton) Button mSubscribeButton;
    @BindView(R.id.actionButton) public Button mActionButton;
    @BindView(R.id.archiveButton) Button mArchiveButton;
    @BindView(R.id.fileSizeLabel) TextView mFileSizeLabel;
    /**
     * These label strings are filled from resources when the holder is bound; sGet is the action
     * text for remote issues and sDownload the text for purchased ones.
     */
    @BindString(R.string.FREE_TEXT) String sGet;
    @BindString(R.string.CONNECTING_TEXT) String sConnecting;
    @BindString(R.string.DOWNLOADING_TEXT) String sDownloading;
    @BindString(R.string.EXTRACTING_TEXT) String sExtracting;
    @BindString(R.string.ACTION_DOWNLOADED_TEXT) String sDownloaded;
    @BindString(R.string.OPENING_TEXT) String sOpening;
    @BindString(R.string.SUBSCRIBE_BUTTON_TEXT) String sSubscribe;
    @BindString(R.string.ACTION_UNLOCK_TEXT) String sUnlock;
    @BindString(R.string.BUYING_TEXT) String sBuying;
    @BindString(R.string.ACTION_REMOTE_TEXT) String sDownload;
    @BindString(R.string.RETRIEVING_TEXT) String sRetrievingPrice;
    @BindString(R.string.ARCHIVE_ALERT_TITLE) String sConfirmation;
    @BindString(R.string.ARCHIVE_ALERT_MESSAGE) String sConfirmationDelete;
    @BindString(R.string.TITLE_OK) String sYes;
    @BindString(R.string.TITLE_CANCEL) String sNo;
    @BindString(R.string.ERROR_DOWNLOAD_TASK_IO) String sErrorDownload;
    /**
     * Supplies the subscription SKU list that updateView uses to decide whether the subscribe
     * button shows.
     */
    private final IssueCollection issueCollection;
    private Context context;
    private View view;
    private int viewType;
    /**
     * Taken from the static ShelfActivity.instance at construction and used for navigation,
     * dialogs, toasts and the cell margin, so that instance must exist before any cell is built.
     */
    private ShelfActivity shelfActivity;
    /**
     * Null until setIssue runs; the event handlers compare against it by reference.
     */
    private Issue issue;
    /**
     * Copied from the adapter's static field in initialize; the value "simple" changes the cell
     * height and which label shows the connecting and buying text.
     */
    private String issueCellType;

    /**
     * Constructs the IssueCellView instance, the base object for every
     * issue view in the collection.
     *
     * @param view the cell's root view.
     */
    public IssueCellView(View view, int type, IssueCollection collection) {
        super(view);
        // Binding has to come before initialize, which reads mInfoLabel and the view's layout.
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        // Must be assigned before initialize, which asks this activity for the cell margin.
        this.shelfActivity = ShelfActivity.instance;
        this.view = view;
        this.viewType = type;
        this.issueCollection = collection;
        this.initialize();
        // The isRegistered check stops a second registration of the same holder. IssueAdapter
        // unregisters a recycled holder and registers it again when it binds it to an issue.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Prompts the user for archiving confirmation.
     */
    private void archiveIssue() {
        // Nothing is archived until the positive button is pressed; the null negative listener
        // just lets the dialog close.
        new AlertDialog.Builder(context)
                .setTitle(sConfirmation)
                .setMessage(sConfirmationDelete)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton(sNo, null)
                .setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Ml analytics exec job
                        if(ApplicationManager.getInstance().getMlAnalyticsManager() != null){
                            JSONObject mlParams = new JSONObject();
                            try {
                                mlParams.put("Title", issue.getTitle());
                                mlParams.put("Name", issue.getName());
                                mlParams.put("Issue ID", issue.getID());
                                mlParams.put("App ID", AppConfiguration.appID());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ApplicationManager.getInstance().getMlAnalyticsManager().trackEventWithProperties("Archive Issue", mlParams);
                        }

                        // Exec job
                        ArchiveIssueJob job = new ArchiveIssueJob(issue);
                        // The archive runs as a queued job, and the plugin manager is notified
                        // right after queueing. The result comes back as an
                        // ArchiveIssueCompleteEvent, which redraws this cell.
                        ApplicationManager.getInstance().getJobManager().addJob(job);
                        ApplicationManager.getInstance().getPluginManager().onIssueArchiveClicked(issue);
                    }})
                .show();
    }

    /**
     * Marks the issue as opening and hands it to the shelf to read.
     */
    private void readIssue() {
        // The status is set before handing off so that updateView hides the buttons and shows the
        // opening label while the shelf opens the issue.
        issue.status = "opening";
        shelfActivity.readIssue(this, issue);
        updateView();
    }

    /**
     * Toggles the actionButton functionality across multiple
     * states.
     */
    public void actionButtonPressed() {
        // Dispatches on the status string. A status that none of the branches name, such as
        // connecting or downloading, does nothing when pressed.
        String currentStatus = issue.getStatus();

        if (currentStatus.equals("remote") ||
            currentStatus.equals("purchased")) {
            // Download or Continue opening Issue
            downloadIssue();

        } else if (currentStatus.equals("downloaded")) {
            // Open issue
            readIssue();

        } else if (currentStatus.equals("purchasable")) {
            // Purchase or retrieve price
            SkuDetails sku = issue.getSku();

            // Without SKU details the issue cannot be bought yet. Switching to "unpriced" makes
            // updateView hide the action button and show the retrieving-price text.
            if (sku != null) {
                // Purchase issue
                issue.status = "purchasing";
                ShelfActivity.instance.purchase(this, sku.productId);
                ApplicationManager.getInstance().getPluginManager().onIssuePurchaseClicked(issue);
            } else {
                issue.status = "unpriced";
            }
            updateView();

        } else if (currentStatus.equals("unlockable")) {
            // Unlockable issues either need a subscription or are unlocked directly
            if (issue.getUnlockType().equals("subscribe")) {
                shelfActivity.openSubscribeActivity();
            } else {
                shelfActivity.unlockIssue();
            }
        }
    }

    /**
     * A thin click adapter, so that actionButtonPressed() can also be called directly without a
     * View.
     */
    @OnClick(R.id.actionButton)
    public void actionButtonPressed(View v) {
        actionButtonPressed();
    }

    @OnClick(R.id.archiveButton)
    public void archiveButtonPressed(View v) {
        archiveIssue();
    }

    /**
     * Downloads the issue's ZIP
     */
    public void downloadIssue() {
        // Checks connectivity first: when offline, only the connection dialog opens, and no
        // analytics or download job starts.
        if (ApplicationManager.getInstance().isNetworkConnected()) {
            // Ml analytics exec job
            if(ApplicationManager.getInstance().getMlAnalyticsManager() != null){
                JSONObject mlParams = new JSONObject();
                try {
                    mlParams.put("Title", issue.getTitle());
                    mlParams.put("Name", issue.getName());
                    mlParams.put("Issue ID", issue.getID());
                    mlParams.put("App ID", AppConfiguration.appID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ApplicationManager.getInstance().getMlAnalyticsManager().trackEventWithProperties("Download Issue", mlParams);
            }

            // Download job start
            issue.startDownloadIssueJob();
            ApplicationManager.getInstance().getPluginManager().onIssueDownloadClicked(issue);
            updateView();
        } else {
            shelfActivity.openConnectionDialog();
        }
    }

    /**
     * Extracts the issue's ZIP
     */
    public void extractZip() {
        // Reached from the download-complete handler. If isDownloaded() is false, an error event
        // is posted instead; this same holder receives it, shows the download error toast and
        // resets the status.
        if (issue.isDownloaded()) {
            issue.startExtractIssueJob();
            updateView();
        } else {
            EventBus.getDefault().post(new DownloadIssueErrorEvent(issue, new Throwable("sErrorDownload"))) ;
        }
    }

    /**
     * Returns the issue associated with IssueCellView.this
     *
     * @return nested Issue object.
     */
    public Issue getIssue() {
        return issue;
    }

    /**
     * Called once from the constructor. It fixes the height of simple issue cells and sets up a
     * one-time fit of the info label to whole lines.
     */
    public void initialize() {
        double margin = shelfActivity.getIssueCellMargin();
        issueCellType = IssueAdapter.issueCellType;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final double density = metrics.density;
        // Converts the screen width to dp; for example, 1080 px at density 3 gives 360.
        double screenWidth =  metrics.widthPixels/metrics.density;

        if (viewType == IssueAdapter.TYPE_ISSUE && issueCellType.equals("simple")) {

            double cellHeight;
            if (AppConfiguration.getDeviceType().equals("phone")) {
                // For example, 360 dp wide at density 3 with margin 10 gives ((180 × 3) − 30) ×
                // 1.7 = 867 px.
                cellHeight = ((screenWidth / 2) * density - (margin * 3))*1.7;
            } else {

                // For example, 800 dp wide at density 2 with margin 10 gives ((800 − 40) / 3) × 2
                // × 1.7 ≈ 861 px.
                cellHeight = (((screenWidth - (margin * 4))/3)*density)*1.7;
            }

             LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
             lp.height = (int)cellHeight;
            view.setLayoutParams(lp);
        }

        if(mInfoLabel != null){
            // The label's height is only known after layout, so the line count is fitted in a
            // global layout callback.
            mInfoLabel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                        float lineHeight = mInfoLabel.getLineHeight();
                        lineHeight += mInfoLabel.getLineSpacingExtra();
                        // Counts the lines that fit completely: for example, a 200 px height with
                        // a 48 px line plus 4 px extra spacing gives 200 / 52 = 3.84, truncated to
                        // 3.
                        int completeLines = (int)((float) mInfoLabel.getHeight()/lineHeight);

                        if (mInfoLabel.getLineCount() != completeLines) {
                            mInfoLabel.setLines(completeLines);
                        }

                        // Removing the listener makes the fit run once; otherwise setLines would
                        // trigger it again on every layout pass.
                        mInfoLabel.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            });
        }
    }

    /**
     * Tapping the cover opens the preview for this holder's issue, separately from the action
     * button.
     */
    @OnClick(R.id.issueCover)
    public void issueCoverPressed(View v) {
        shelfActivity.openPreviewActivity(this, issue);
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so these handlers may touch
     * views. Each one compares by reference, so only the cell holding that exact Issue object
     * reacts.
     */
    public void onEventMainThread(ArchiveIssueCompleteEvent event) {
        if (event.getIssue() == issue) {
            updateView();
        }
    }

    /**
     * Resets the status before extraction starts; this is the step that chains the download into
     * extraction.
     */
    public void onEventMainThread(DownloadIssueCompleteEvent event) {
        if (event.getIssue() == issue) {
            issue.status = "none";
            extractZip();
        }
    }

    /**
     * A failed download shows a toast and resets the status to "none" before redrawing.
     */
    public void onEventMainThread(DownloadIssueErrorEvent event) {
        if (event.getIssue() == issue) {
            shelfActivity.showToast(sErrorDownload, Toast.LENGTH_SHORT);
            issue.status = "none";
            updateView();
        }
    }

    public void onEventMainThread(DownloadIssueProgressEvent event) {
        if (event.getIssue() == issue) {

            // Only the first progress event after connecting changes the status, so updateView
            // runs once rather than on every tick.
            if (issue.getStatus().equals("connecting")) {
                issue.status = "downloading";
                updateView();
            }

            mCirleLoadingView.setPercent(event.getProgress());

            // Below 1048576 bytes (1024 × 1024) the sizes are shown in KB, otherwise in MB; for
            // example, a total of 800000 bytes uses KB and 12000000 uses MB.
            if (event.getTotalBytes() < 1048576) {
                mFileSizeLabel.setText(String.valueOf(event.getBytesSoFar()/1024) + "/" + event.getTotalBytes()/1024 + " KB");
            } else {
                mFileSizeLabel.setText(String.valueOf(event.getBytesSoFar() / 1048576) + "/" + event.getTotalBytes() / 1048576 + " MB");
            }
        }
    }

    public void onEventMainThread(ExtractIssueCompleteEvent event) {
        if (event.getIssue() == issue) {
            // The extraction finished, so the status is reset and the cell redrawn.
            issue.status = "none";
            updateView();
        }
    }

    public void onEventMainThread(ExtractIssueErrorEvent event) {
        if (event.getIssue() == issue) {
            // A failed extraction shows a toast and resets the status, as a failed download does.
            shelfActivity.showToast("Could not extract this issue.", Toast.LENGTH_SHORT);
            issue.status = "none";
            updateView();
        }
    }

    public void onEventMainThread(ExtractIssueProgressEvent event) {
        if (event.getIssue() == issue) {
            // Extraction reports only a percentage, so the size label shows that percentage
            // instead of byte counts.
            mCirleLoadingView.setPercent(event.getProgress());
            mFileSizeLabel.setText(String.valueOf(event.getProgress()) + "%");
        }
    }

    public void onEventMainThread(IssueDataUpdatedEvent event) {
        if (event.getIssue() == issue) {
            // Redraws when another part of the app reports new data for this exact issue.
            updateView();
        }
    }

    /**
     * Sets the issue this view displays and
     * loads its cover image.
     *
     * @param issue the desired Issue object
     */
    public void setIssue(Issue issue) {
        // Stored first so that event handlers can match this issue while the cover is still
        // loading.
        this.issue = issue;
        Glide
                .with(context)
                .load(issue.getCover())
                .asBitmap()
                .into(new BitmapImageViewTarget(mIssueCover) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The super call puts the bitmap into mIssueCover, and the same bitmap is
                        // then handed to the loading view.
                        super.onResourceReady(resource, glideAnimation);
                        mCirleLoadingView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Marked optional because some cell layouts have no subscribe button; the binder then attaches
     * no listener.
     */
    @OnClick(R.id.subscribeButton) @Optional
    public void subscribeButtonPressed(View v) {
        shelfActivity.openSubscribeActivity();
    }

    /**
     * Updates the contents of IssueCellView's elements. This
     * is the core of the IssueCellView functionality.
     */
    public void updateView() {
        // Display issue title and info
        mTitleLabel.setText(issue.getTitle());

        // The info label exists only in some layouts, so it is null-checked here as in initialize.
        if (mInfoLabel != null) {
            mInfoLabel.setText(issue.getInfo());
        }

        // Set up subscription button based on user membership and subscription SKUs present
        List<SkuDetails> subscriptionSkus = issueCollection.getSubscriptionSkus();

        // The subscribe button shows only when SKUs exist and the user is not subscribed; a null
        // or empty list hides it.
        if (subscriptionSkus != null) {
            // The subscription flag comes from ApplicationManager's collection, while the SKUs
            // come from this holder's collection.
            boolean isUserSubscribed = ApplicationManager.getInstance().getIssueCollection().getIsSubscribed();

            if (subscriptionSkus.size() == 0) {
                // No subscription SKUs present
                if (mSubscribeButton != null) {
                    mSubscribeButton.setVisibility(View.GONE);
                }
            } else if (subscriptionSkus.size() > 0) {
                if (isUserSubscribed) {
                    // SKUs present and user already subscribed, so no need to display prompt
                    if (mSubscribeButton != null) {
                        mSubscribeButton.setVisibility(View.GONE);
                    }
                } else {
                    // SKUs present and user not subscribed, so display prompt
                    if (mSubscribeButton != null) {
                        mSubscribeButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // No SKU list available
            if (mSubscribeButton != null) {
                mSubscribeButton.setVisibility(View.GONE);
            }
        }

        // Set up buttons and texts based on issue status
        String currentStatus = issue.getStatus();

        // Each branch sets the action button, archive button, loading view and loading label for
        // one status. A status that no branch names leaves them as they were.
        if (currentStatus.equals("remote")) {
            mActionButton.setText(sGet);
            mActionButton.setVisibility(View.VISIBLE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);
            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.GONE);
            }

        } else if (currentStatus.equals("connecting")) {
            mActionButton.setVisibility(View.GONE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.VISIBLE);

            if (viewType == IssueAdapter.TYPE_ISSUE && issueCellType.equals("simple")) {
                mFileSizeLabel.setText(sConnecting);
            }

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.VISIBLE);
                mLoadingLabel.setText(sConnecting);
            }

        } else if (currentStatus.equals("downloading")) {
            mActionButton.setVisibility(View.GONE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.VISIBLE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.VISIBLE);
                mLoadingLabel.setText(sDownloading);
            }

        } else if (currentStatus.equals("extracting")) {
            mActionButton.setVisibility(View.GONE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.VISIBLE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.VISIBLE);
                mLoadingLabel.setText(sExtracting);
            }

        } else if (currentStatus.equals("downloaded")) {
            mActionButton.setText(sDownloaded);
            mActionButton.setVisibility(View.VISIBLE);
            mArchiveButton.setVisibility(View.VISIBLE);
            mCirleLoadingView.setVisibility(View.GONE);

            // Simple issue cells hide the read button once the issue is downloaded, leaving the
            // archive button visible.
            if (viewType == IssueAdapter.TYPE_ISSUE && issueCellType.equals("simple")) {
                mActionButton.setVisibility(View.GONE);
            }

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.GONE);
            }

        } else if (currentStatus.equals("opening")) {
            mActionButton.setVisibility(View.GONE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.VISIBLE);
                mLoadingLabel.setText(sOpening);
            }

        } else if (currentStatus.equals("purchasable")) {
            mActionButton.setVisibility(View.VISIBLE);
            // Shows the price once it is known, and the retrieving-price text until then.
            mActionButton.setText(issue.getPrice() != null ? issue.getPrice() : sRetrievingPrice);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.GONE);
            }

        } else if (currentStatus.equals("unlockable")) {
            // Subscribe-type unlocks hide the action button in favour of the subscribe button when
            // the layout has one.
            if (issue.getUnlockType().equals("subscribe")) {
                mActionButton.setText(sSubscribe);
                if (mSubscribeButton != null) {
                    mSubscribeButton.setVisibility(View.VISIBLE);
                    mActionButton.setVisibility(View.GONE);
                } else {
                    mActionButton.setVisibility(View.VISIBLE);
                }
            } else {
                mActionButton.setText(sUnlock);
            }

            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.GONE);
            }

        } else if (currentStatus.equals("purchasing")) {
            mActionButton.setVisibility(View.GONE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);

            if (viewType == IssueAdapter.TYPE_ISSUE && issueCellType.equals("simple")) {
                mFileSizeLabel.setText(sBuying);
            }

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.VISIBLE);
                mLoadingLabel.setText(sBuying);
            }

        } else if (currentStatus.equals("purchased")) {
            mActionButton.setVisibility(View.VISIBLE);
            mActionButton.setText(sDownload);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.GONE);
            }

        } else if (currentStatus.equals("unpriced")) {
            mActionButton.setVisibility(View.GONE);
            mArchiveButton.setVisibility(View.GONE);
            mCirleLoadingView.setVisibility(View.GONE);

            if (mLoadingLabel != null) {
                mLoadingLabel.setVisibility(View.VISIBLE);
                mLoadingLabel.setText(sRetrievingPrice);
            }

        }

        /* File size label follows the loading view, and is also shown while purchasing */
        mFileSizeLabel.setVisibility(mCirleLoadingView.getVisibility());

        // Purchasing hides the loading view, so the size label is forced visible here to show the
        // buying text set above for simple cells.
        if (currentStatus.equals("purchasing")){
            mFileSizeLabel.setVisibility(View.VISIBLE);
        }
    }
}
