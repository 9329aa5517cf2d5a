/*
 * An application object shared by the whole process that builds the app's shared managers and
 * settings and exposes them through a static instance. The constructor stores the instance and
 * sets online mode without using any Context. onCreate then sets up, in order: connectivity,
 * fonts, in-app purchases, web view cookies, a job queue, preferences, the content bundle,
 * analytics, crash reporting, push notifications, the rating prompt and Facebook events. The
 * manager getters return whatever onCreate stored, so they give null before it runs or when a step
 * was skipped. Preference helpers wrap one private SharedPreferences file, and the push handler
 * can start an issue download.
 */
package com.zenvalin.magazine.managers;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.StoreType;

import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.JobManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.IssueCollection;
import com.zenvalin.magazine.models.Settings;
import com.zenvalin.magazine.utils.receiver.Reachability;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.webview.ZenvalinWebView;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Contains runtime global variables for this application
 */
public class ApplicationManager extends Application {

  public static final int APPLICATION_MODE_OFFLINE = 0;
  public static final int APPLICATION_MODE_ONLINE = 1;
  /**
   * Static so any code can check it. It is set in onCreate from Reachability and not updated
   * anywhere in this class.
   */
  public static boolean hasInternetConnection = false;
  private static final String TAG = "ApplicationManager";
  /**
   * Assigned in the constructor, so getInstance returns this object as soon as the Application
   * exists, before onCreate has run.
   */
  private static ApplicationManager instance;
  private InAppManager inAppManager;
  private int applicationMode;
  private Bundle bundle;
  private IssueCollection issueCollection;
  private JobManager jobManager;
  private LicenceManager licenceManager;
  private PluginManager pluginManager;
  private MLAnalyticsManager mlAnalyticsManager;
  private Settings settings;
  private SharedPreferences preferences;
  public boolean receiveNotifications;
  public boolean receiveNotificationsDownload;
  public boolean receiveNotificationsDownloadOnlyWifi;
  public boolean canDownload;

  public ApplicationManager() {

    // DO NOT GET ANY CONTEXT AT THIS POINT

    applicationMode = APPLICATION_MODE_ONLINE;

    // Assigning the instance to itself
    instance = this;
  }

  /**
   * The job queue keeps no consumer threads when idle and grows to at most five, each ending after
   * 30 seconds without work. Logs go to the JOBS tag, and debug output appears only when the
   * debug_mode resource is true.
   */
  private void configureJobManager() {
    Configuration configuration = new Configuration.Builder(this)
        .customLogger(new com.path.android.jobqueue.log.CustomLogger() {
          private static final String TAG = "JOBS";

          @Override
          public void d(String text, Object... args) {
            Log.d(TAG, String.format(text, args));
          }

          @Override
          public void e(String text, Object... args) {
            Log.e(TAG, String.format(text, args));
          }

          @Override
          public void e(Throwable t, String text, Object... args) {
            Log.e(TAG, String.format(text, args), t);
          }

          @Override
          public boolean isDebugEnabled() {
            // don't show logcat logs in release mode, show all logs in debug mode
            return getResources().getBoolean(R.bool.debug_mode);
          }
        })
        .minConsumerCount(0)
        .maxConsumerCount(5)
        .loadFactor(1)
        .consumerKeepAlive(30)
        .build();

    this.jobManager = new JobManager(this, configuration);
  }

  // Returns the application instance
  public static ApplicationManager getInstance() {
    return instance;
  }

  public int getApplicationMode() {
    return applicationMode;
  }

  public Bundle getBundle() {
    return bundle;
  }

  public InAppManager getInAppManager() {
    return inAppManager;
  }

  public IssueCollection getIssueCollection() {
    return issueCollection;
  }

  public JobManager getJobManager() {
    return jobManager;
  }

  public LicenceManager getLicenceManager() {
    return licenceManager;
  }

  public MLAnalyticsManager getMlAnalyticsManager() {
    return mlAnalyticsManager;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  /**
   * A missing key reads as false here. The int helper defaults to -1 and the string helper to
   * null.
   */
  public Boolean getPreferenceBoolean(String key) {
    return getPreferenceBoolean(key, false);
  }

  public Boolean getPreferenceBoolean(String key, boolean defaultValue) {
    // preferences is assigned in onCreate, so every preference helper requires onCreate to have
    // run first.
    return preferences.getBoolean(key, defaultValue);
  }

  public int getPreferenceInt(String key) {
    return getPreferenceInt(key, -1);
  }

  public int getPreferenceInt(String key, int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

  public String getPreferenceString(String key) {
    return getPreferenceString(key, null);
  }

  public String getPreferenceString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  public Settings getSettings() {

    return settings;
  }

  /**
   * Looks up this package's versionCode. If the package can't be found, the exception is ignored
   * and 0 is returned.
   */
  public int getVersion() {
    int versionCode = 0;

    try {
      PackageInfo pInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);

      versionCode = pInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
    }

    return versionCode;
  }

  public boolean isNetworkConnected() {
    return ApplicationManager.hasInternetConnection;
  }

  @Override
  public void onCreate() {
    // Read once at launch; isNetworkConnected reports this stored value.
    hasInternetConnection = Reachability.hasInternet(getApplicationContext());

    // If Settings throws JSONException, the stack trace is printed and settings stays null, so
    // getSettings returns null.
    try {
      settings = new Settings();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
        .setDefaultFontPath("fonts/Roboto-Regular.ttf")
        .setFontAttrId(R.attr.fontPath)
        .build());

    inAppManager = InAppManager.getInstance();
    // InAppManager receives its context before initialize is called.
    inAppManager.setContext(getApplicationContext());
    inAppManager.initialize();

    // enable cookies in webviews
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      CookieSyncManager.createInstance(getApplicationContext());
    }
    // setAcceptFileSchemeCookies has effect only before the cookie manager is first used, so it
    // runs ahead of getInstance. Before Lollipop, CookieSyncManager is created first.
    CookieManager.setAcceptFileSchemeCookies(true);
    CookieManager.getInstance().setAcceptCookie(true);

    ZenvalinWebView.doNothing();

    // The job queue takes this object as its Context, so it is built here rather than in the
    // constructor.
    configureJobManager();

    pluginManager = new PluginManager();

    // All preference helpers and the notification handler read this private magazine.app file.
    preferences = getSharedPreferences("magazine.app", MODE_PRIVATE);

    bundle = new Bundle();

    issueCollection = new IssueCollection();

    licenceManager = new LicenceManager();

    // Analytics is created only with a non-empty Mixpanel token. Otherwise mlAnalyticsManager
    // stays null, the launch event below is skipped and getMlAnalyticsManager returns null.
    if (bundle.getMixpanelToken() != null && bundle.getMixpanelToken().length() > 0) {
      mlAnalyticsManager = new MLAnalyticsManager(this, bundle.getMixpanelToken());
    }

    Fabric.with(this, new com.crashlytics.android.Crashlytics());

    // One Signal
    OneSignal.startInit(this)
        .setNotificationOpenedHandler(new NotificationOpenedHandler())
        .init();

    // Rate this app
    try {
      // The rating prompt is configured only when the options contain "enabled" set to true, and
      // previewMode defaults to false. In that case daysUntilPrompt and usesUntilPrompt must be
      // present; if either is missing, getInt throws JSONException, which is printed and skips the
      // prompt setup.
      JSONObject ratingSettings=bundle.getRatingOptions();

      if(ratingSettings != null && ratingSettings.has("enabled") && ratingSettings.getBoolean("enabled")){
        hotchemi.android.rate.AppRate.with(this)
            .setStoreType(StoreType.GOOGLEPLAY)
            .setInstallDays(ratingSettings.getInt("daysUntilPrompt"))
            .setLaunchTimes(ratingSettings.getInt("usesUntilPrompt"))
            .setShowLaterButton(true)
            .setDebug(ratingSettings.has("previewMode") ? ratingSettings.getBoolean("previewMode") : false)
            .setShowNeverButton(false)
            .setOnClickButtonListener(new OnClickButtonListener() {
              @Override
              public void onClickButton(int which) {
              }
            })
            .monitor();
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    // The launch event carries the app ID. If adding it fails, the event is still sent with empty
    // properties.
    if(mlAnalyticsManager != null) {
      JSONObject properties = new JSONObject();
      try {
        properties.put("App ID", AppConfiguration.appID());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      mlAnalyticsManager.trackEventWithProperties("Launch App", properties);
    }

    // The Facebook SDK starts only when the facebookApplicationId string resource is non-empty.
    if (getString(R.string.facebookApplicationId).length() > 0){
      FacebookSdk.setApplicationId(getString(R.string.facebookApplicationId));
      FacebookSdk.sdkInitialize(getApplicationContext());
      AppEventsLogger.activateApp(this);
    }

    super.onCreate();
  }

  public void setApplicationMode(int applicationMode) {
    this.applicationMode = applicationMode;
  }

  /**
   * apply writes to disk in the background but updates the in-memory values at once, so a read
   * right after the call sees the new value.
   */
  public void setPreferenceBoolean(String key, boolean value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public void setPreferenceInt(String key, int value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(key, value);
    editor.apply();
  }

  public void setPreferenceString(String key, String value) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString(key, value);
    editor.apply();
  }

  /**
   * Runs when the user opens a push notification that carries extra data. It rereads three
   * notification preferences, each defaulting to true. It starts a download of content-name only
   * if downloading on notification is on and either the connection is Wi-Fi or the Wi-Fi-only
   * setting is off.
   */
  class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

      if(result.notification.payload.additionalData!=null){
        try {

          JSONObject data = result.notification.payload.additionalData;

          receiveNotifications = preferences.getBoolean(AppConfiguration.PREF_RECEIVE_NOTIFICATIONS, true);
          receiveNotificationsDownload = preferences.getBoolean(AppConfiguration.PREF_RECEIVE_NOTIFICATIONS_DOWNLOAD, true);
          receiveNotificationsDownloadOnlyWifi = preferences.getBoolean(AppConfiguration.PREF_RECEIVE_NOTIFICATIONS_DOWNLOAD_ONLY_WIFI, true);

          // The non-short-circuit | evaluates both sides, so connectionIsWiFi is always called,
          // but the result matches ||. For example, on cellular with Wi-Fi-only off, false | true
          // gives true.
          canDownload = AppConfiguration.connectionIsWiFi() | !receiveNotificationsDownloadOnlyWifi;

          if(receiveNotificationsDownload && canDownload && data.has("content-name") )
          {

            String contentName = data.getString("content-name");

            // An already open ShelfActivity downloads the issue directly. Otherwise a new task
            // starts ShelfActivity with START_DOWNLOAD holding the content name.
            ShelfActivity shelfActivity = ShelfActivity.instance;

            // if ShelfActivity is loaded
            if(shelfActivity!=null){
              shelfActivity.downloadIssue(contentName);
            }
            else
            {
              Intent openIntent = new Intent(ApplicationManager.instance.getApplicationContext(), ShelfActivity.class);
              // NEW_TASK is required because the application context, not an activity, starts the
              // activity.
              openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              openIntent.putExtra("START_DOWNLOAD", contentName);
              ApplicationManager.instance.getApplicationContext().startActivity(openIntent);
            }
          }
        } catch (Throwable t) {
          // Any failure, such as a JSON error reading content-name, is printed and the
          // notification is otherwise ignored.
          t.printStackTrace();
        }

      }
    }
  }
}
