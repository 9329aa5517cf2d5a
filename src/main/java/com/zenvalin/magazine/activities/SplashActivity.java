/*
 * Shows the splash screen and moves to ShelfActivity only when two flags are both true: video
 * playback finished and issue collection loaded. When splash_video is off, the video flag starts
 * true. Startup either runs the licence check, whose valid callback calls loadBundle, or loads the
 * bundle directly. A downloaded bundle loads the issue collection from the network or the cache
 * depending on ERROR_DOWNLOAD_STATUS. EventBus events for a loaded collection or a
 * restore-purchases error set the collection flag, and licence, bundle and collection failures
 * show dialogs that close the screen or retry.
 */
package com.zenvalin.magazine.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import de.greenrobot.event.EventBus;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.LicenceManagerDelegate;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.utils.events.IssueCollectionErrorEvent;
import com.zenvalin.magazine.utils.events.IssueCollectionLoadedEvent;
import com.zenvalin.magazine.utils.events.RestorePurchasesErrorEvent;

import org.json.JSONObject;

public class SplashActivity extends Activity implements LicenceManagerDelegate, Bundle.onBundleUpdatedListener {

    /* CLASS VARIABLES */
    private static final String TAG = "SplashActivity";

    /* VIEW */
    @BindView(R.id.splash_video) VideoView mVideoView;

    /* STRING RESOURCE */
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sTitle;
    /**
     * sTitle and sErrorNoInternetTitle read the same resource, as do sOk and sYes.
     */
    @BindString(R.string.ERROR_APPLICATION_LICENSE_PROBLEM) String sErrorApplicationLicense;
    @BindString(R.string.TITLE_OK) String sOk;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_MESSAGE) String sErrorNoInternet;
    @BindString(R.string.INTERNET_CONNECTION_UNAVAILABLE_TITLE) String sErrorNoInternetTitle;
    @BindString(R.string.TITLE_OK) String sYes;
    @BindString(R.string.TITLE_CANCEL) String sNo;

    /* INSTANCE VARIABLE */
    private Bundle bundle;
    /**
     * Whichever flag is set last triggers the move to the shelf through checkSplashScreenState.
     */
    boolean videoPlaybackCompleted = false;
    boolean issueCollectionLoaded = false;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the flag off, the plain layout is used and no video plays, so playback counts as
        // already complete.
        if (getResources().getBoolean(R.bool.splash_video)) {
            setContentView(R.layout.activity_splash_video);
            ButterKnife.bind(this);
            playVideo();
        } else {
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            videoPlaybackCompleted = true;
        }


        // set this activity as default event listener
        EventBus.getDefault().register(this);


        // Registration above precedes these calls, so events posted by the loads that follow reach
        // this activity.
        if (getResources().getBoolean(R.bool.enable_licence_check)) {
            // The delegate is set before checkAccess so the onLicence callbacks come back to this
            // activity.
            ApplicationManager.getInstance().getLicenceManager().setDelegate(this);
            ApplicationManager.getInstance().getLicenceManager().checkAccess();
        } else {
            loadBundle();
        }

        // Runs on every create, whatever the licence and video settings are.
        ApplicationManager.getInstance().getPluginManager().onSplashActivityCreated(this);
    }

    @Override
    protected void onDestroy() {
        // unregister from EventBus
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    /**
     * HELPERS
     */
    private void openConnectionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(sErrorNoInternetTitle)
                .setMessage(sErrorNoInternet)
                .setPositiveButton(sYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                        // Retries the bundle download right after opening Wi-Fi settings; a
                        // further failure reopens this dialog through onBundleDownloadFailed.
                        loadBundle();
                    }
                })
                .setNegativeButton(sNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Declining closes the splash and so ends startup.
                        finish();
                    }
                });
        builder.show();
    }

    private void playVideo() {
        try {
            // Looks up raw/splash by name; getIdentifier returns 0 when no such resource exists.
            int resource = getResources().getIdentifier("raw/splash", null, getPackageName());
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resource);
            mVideoView.setVideoURI(uri);

            // Completion sets the video flag and checks again, so the shelf opens here if the
            // collection has already loaded.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoPlaybackCompleted = true;
                    checkSplashScreenState();
                }
            });

            mVideoView.start();

        } catch (Exception ex) {
            // Any exception while setting up playback counts as finished, so startup does not wait
            // on the video.
            videoPlaybackCompleted = true;
            checkSplashScreenState();
        }
    }

    public void checkSplashScreenState() {
        // If the video ends first this returns without action and the later collection event opens
        // the shelf; the reverse order works the same way.
        if (videoPlaybackCompleted && issueCollectionLoaded) {
            startActivity(new Intent(this, ShelfActivity.class));
            // close the splash screen
            finish();
        }
    }

    /* LICENCE MANAGER HANDLER */
    @Override
    public void onLicenceValid(int responseCode) {
        loadBundle();
    }

    @Override
    public void onLicenceInvalid(int responseCode) {
        // An invalid licence offers only an OK button that closes the splash, and nothing is
        // loaded.
        new AlertDialog.Builder(this)
                .setTitle(sTitle)
                .setMessage(sErrorApplicationLicense)
                .setPositiveButton(sOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onLicenceRetry(int responseCode) {
        // Retry shows the no-internet text and also only closes; no new licence check is started.
        new AlertDialog.Builder(this)
                .setTitle(sTitle)
                .setMessage(sErrorNoInternet)
                .setPositiveButton(sOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /* BUNDLE */
    public void loadBundle() {
        // get bundle instance
        bundle = ApplicationManager.getInstance().getBundle();
        // set delegate for bundle
        bundle.setBundleUpdatedListener(this);
        // download the bundle
        bundle.downloadBundle();
    }

    public void loadIssueCollection() {
        ApplicationManager.getInstance().getIssueCollection().load();
    }

    public void loadIssueCollectionCache() {
        ApplicationManager.getInstance().getIssueCollection().loadCache();
    }

    @Override
    public void onBundlePropertiesUpdated(JSONObject properties) {

    }

    @Override
    public void onBundleDownloaded() {
        // ERROR_DOWNLOAD_STATUS is read through the instance; 0 selects a fresh load, and any
        // other value falls back to the cached collection.
        if(bundle.ERROR_DOWNLOAD_STATUS == 0){
            loadIssueCollection();
        }
        else{
            loadIssueCollectionCache();
        }
    }

    @Override
    public void onBundleDownloadFailed(Throwable throwable) {
        // Logs only the throwable's message before offering the connection dialog.
        Log.e(TAG, "Bundle download failed = " + throwable.getMessage());
        openConnectionDialog();
    }

    /* EVENT BUS HANDLER */
    public void onEventMainThread(IssueCollectionLoadedEvent event) {
        // Unregistering here stops further events for this activity, including the error and
        // restore handlers.
        EventBus.getDefault().unregister(this);
        issueCollectionLoaded = true;

        checkSplashScreenState();
    }

    public void onEventMainThread(IssueCollectionErrorEvent event) {

        // A collection error does not set issueCollectionLoaded; OK only closes the splash.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(sTitle)
                .setMessage(sErrorNoInternet)
                .setPositiveButton(sOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        builder.show();
    }

    public void onEventMainThread(RestorePurchasesErrorEvent event) {
        // unregister from this event
        EventBus.getDefault().unregister(this);

        // A restore-purchases error is treated like a loaded collection, so startup goes on to the
        // shelf.
        issueCollectionLoaded = true;

        checkSplashScreenState();
    }

}
