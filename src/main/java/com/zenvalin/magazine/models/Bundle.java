/*
 * Holds the app's look-and-feel and feature settings, read from a JSON document named bundle.json,
 * and exposes them to Android data binding. Construction registers the object on the default
 * EventBus and loads the cached file if it exists, otherwise the copy packaged in assets. When
 * online, downloadBundle queues a job whose completion or error event comes back through the
 * onEventMainThread handlers; when offline, it reads the cache or the asset straight away. Every
 * path ends in updatePropertiesWithJSON, which copies keys through the setters, rebuilds the shelf
 * gradient and then tells the single listener.
 */
package com.zenvalin.magazine.models;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.events.DownloadBundleCompleteEvent;
import com.zenvalin.magazine.utils.events.DownloadBundleErrorEvent;
import com.zenvalin.magazine.utils.helper.FileHelper;
import com.zenvalin.magazine.utils.jobs.DownloadBundleJob;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An application bundle
 */

public class Bundle extends android.databinding.BaseObservable {

    private static final String TAG = "Bundle";
    /**
     * Feature flags. When their key is absent, updatePropertiesWithJSON resets several of them to
     * fixed defaults (redeem code, signup, newsletter and banner to true; account and login to
     * false). Preview mode and token parser instead keep their previous value, which starts as
     * false.
     */
    private boolean isSupportRedeemCode;
    private boolean isShowSignup;
    private boolean isShowAccount;
    private boolean isShowNewsletterSetting;
    private boolean isEnableTokenParser;
    private boolean isEnablePreviewMode;
    private boolean appShowLogin;
    private boolean appShowBanner;
    /**
     * String settings stay null until a bundle supplies them. Most keep their previous value when
     * a later bundle omits the key; appShelfImage is the exception and is cleared.
     */
    private String appModalBackgroundImage;
    private String accessToken;
    private String emailReplyTo;
    private String emailSenderName;
    private String appBannerImage;
    private String appId;
    private String subsriptionInfo;
    private String mixpanelToken;
    private String appCustomSignupText;
    private String featureGraphic;
    private String appIcon;
    private String appShelfImage;
    private String shelfImageRepeat;
    private String hash;
    private String marketingUrl;
    private String appPrivacyPolicy;
    private String appTermsOfService;
    private String appInfoTabHtml;
    private String appIssueCellType;
    private String appBannerImageSize;
    /**
     * Replaced with an empty array at the start of every update, so it is empty rather than stale
     * when a bundle lacks app_subscriptions.
     */
    private JSONArray appSubscriptions;
    private JSONArray appBanners;
    private JSONObject ratingOptions;
    /**
     * Colors stored as packed ARGB ints produced by intColor. A color never set stays 0, which is
     * fully transparent black.
     */
    private int appArchiveButtonTitleColor;
    private int appArchiveButtonBackgroundColor;
    private int appNavBackgroundColor;
    private int appNavButtonColor;
    private int appNavTitleColor;
    private int appShelfColorTop;
    private int appShelfColorBottom;
    private int appActionButtonTitleColor;
    private int appActionButtonBackgroundColor;
    private int appBannerBackgroundColor;
    private int appPreviewBackgroundColor;
    private int appPreviewInfoColor;
    private int appPreviewTitleColor;
    private int appIssueInfoColor;
    private int appIssueTitleColor;
    private int appIssueCoverBackgroundColor;
    private int appIssueCellBackgroundColor;
    private int appSubscribeButtonBackgroundColor;
    private int appSubscribeButtonTitleColor;

    /**
     * One name serves three roles: the asset read as the default bundle, the target name handed to
     * the download job, and the file name getCachedFile looks for.
     */
    private static final String PATH_BUNDLE = "bundle.json";
    final String JSON_ENCODING = "utf-8";
    /**
     * Holds the most recently queued job; a new download replaces the reference without touching
     * the earlier job.
     */
    private DownloadBundleJob downloadBundleJob;
    private onBundleUpdatedListener mListener;
    /**
     * Rebuilt from the two shelf colors at the end of every update, so it is null only before the
     * first successful update.
     */
    private GradientDrawable gradientDrawable;

    /**
     * Recreated empty on every update before ids are appended, so ids from an earlier bundle do
     * not carry over.
     */
    private List<String> googleAnalyticsTrackingIds;

    /**
     * Set to 0 by the download-complete handler and to 1 by the download-error handler; nothing
     * else here changes it.
     */
    public int ERROR_DOWNLOAD_STATUS = 0;

    /**
     * Chooses whether processBundleFile calls onBundleDownloaded itself. It is true for cache
     * reads that replace a download and false when a download was queued, because the complete
     * handler makes that call on its own.
     */
    private boolean isLoadBundleFromCache;

    /**
     * onBundleDownloaded fires before the new bundle is parsed, and onBundlePropertiesUpdated
     * fires after a successful update with the whole JSON. A parse failure therefore can produce
     * the first callback without the second.
     */
    public interface onBundleUpdatedListener {
        void onBundleDownloaded();

        void onBundleDownloadFailed(Throwable e);

        void onBundlePropertiesUpdated(JSONObject bundleJson);
    }

    /**
     * The listener cannot be set yet, so the initial load inside initialize notifies nobody.
     */
    public Bundle() {
        initialize();
    }

    /**
     * Runs with isLoadBundleFromCache false and no listener, so neither onBundleDownloaded nor
     * onBundlePropertiesUpdated is sent for this first load.
     */
    private void initialize() {
        // Registration is what lets the onEventMainThread handlers receive the job's completion
        // and error events. It happens before any download can be queued.
        EventBus.getDefault().register(this);

        if (isCacheAvailable()) {
            processBundleFile(getCachedFile());
        } else {
            // Asset errors are only printed, leaving every field at its Java default.
            try {
                updatePropertiesWithJSON(getBundleFromAssset());
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback when there is neither a network connection nor a cache. The listener hears
     * onBundleDownloaded first and then onBundlePropertiesUpdated once the asset has been applied.
     */
    private void loadDefaultBundle() {
        try {
            if (getmListener() != null) {
                getmListener().onBundleDownloaded();
            }
            updatePropertiesWithJSON(getBundleFromAssset());
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setBundleUpdatedListener(onBundleUpdatedListener listener) {
        setmListener(listener);
    }

    private JSONObject getBundleFromAssset() {
        return FileHelper.getJsonObjectFromAsset(PATH_BUNDLE);
    }

    /**
     * Three-way choice. With a connection, a job is queued and the result arrives later through
     * the event handlers. Without one, an existing cache is read at once and reported as
     * downloaded. With neither, the packaged asset is used.
     */
    public void downloadBundle() {
        if (ApplicationManager.getInstance().isNetworkConnected()) {
            // Must be false before queueing; otherwise the complete handler's own
            // onBundleDownloaded call would be followed by a second one inside processBundleFile.
            isLoadBundleFromCache = false;

            String url = AppConfiguration.getBundleUrl();
            // The job receives the same file name that getCachedFile later reads, and the complete
            // handler relies on this.
            downloadBundleJob = new DownloadBundleJob(url, PATH_BUNDLE);
            ApplicationManager.getInstance().getJobManager().addJob(downloadBundleJob);
        } else if (isCacheAvailable()) {
            isLoadBundleFromCache = true;
            processBundleFile(getCachedFile());
        } else {
            loadDefaultBundle();
        }
    }

    /**
     * Same flow as downloadBundle(), except that the URL is built from the given pin.
     */
    public void downloadBundle(String pin) {
        if (ApplicationManager.getInstance().isNetworkConnected()) {
            isLoadBundleFromCache = false;

            String url = AppConfiguration.getBundleUrlForPin(pin);
            downloadBundleJob = new DownloadBundleJob(url, PATH_BUNDLE);
            ApplicationManager.getInstance().getJobManager().addJob(downloadBundleJob);
        } else if (isCacheAvailable()) {
            isLoadBundleFromCache = true;
            processBundleFile(getCachedFile());
        } else {
            loadDefaultBundle();
        }

    }

    /**
     * Errors are logged and swallowed, so callers get no signal of failure. If the flag was set,
     * the listener has already been told onBundleDownloaded but will receive no
     * onBundlePropertiesUpdated. UnsupportedEncodingException is an IOException, so the second
     * catch covers it.
     */
    public void processBundleFile(File file) {
        try {
            if (isLoadBundleFromCache && getmListener() != null) {
                getmListener().onBundleDownloaded();
            }
            JSONObject bundleJson = FileHelper.getJsonObjectFromFile(file);
            processJson(bundleJson);
        } catch (JSONException e) {
            Log.e(getClass().getName(), "processing error (invalid json): " + e);
        } catch (IOException e) {
            Log.e(getClass().getName(), "processing error (buffer error): " + e);
        } catch (ParseException e) {
            Log.e(getClass().getName(), "processing error (parse error): " + e);
        }
    }

    /**
     * A null result from the file reader is skipped silently: no fields change and the listener is
     * not called.
     */
    private void processJson(JSONObject bundleJson) throws UnsupportedEncodingException, JSONException {
        if (bundleJson != null) {
            updatePropertiesWithJSON(bundleJson);
        }
    }

    /**
     * Throws JSONException before changing anything if the top-level object has no properties
     * object. The hash is read from the top level, while every other key comes from properties. A
     * missing key usually leaves the previous value, except where an else branch resets it.
     */
    private void updatePropertiesWithJSON(JSONObject bundleJson) throws UnsupportedEncodingException, JSONException {
        JSONObject properties = bundleJson.getJSONObject("properties");

        if (bundleJson.has("hash")) {
            setHash(jsonString(bundleJson.getString("hash")));
        }

        // Color strings go through jsonString and then intColor inside the setter, so an
        // unreadable color becomes -1 rather than aborting the update.
        if (properties.has("app_action_button_background_color")) {
            setAppActionButtonBackgroundColor(jsonString(properties.getString("app_action_button_background_color")));
        }

        if (properties.has("app_action_button_title_color")) {
            setAppActionButtonTitleColor(jsonString(properties.getString("app_action_button_title_color")));
        }

        if (properties.has("app_archive_button_background_color")) {
            setAppArchiveButtonBackgroundColor(jsonString(properties.getString("app_archive_button_background_color")));
        }

        if (properties.has("app_archive_button_title_color")) {
            setAppArchiveButtonTitleColor(jsonString(properties.getString("app_archive_button_title_color")));
        }

        // Stored as given without copying, so later changes to this JSON array are visible through
        // getAppBanners.
        if (properties.has("app_banners")) {
            setAppBanners(properties.getJSONArray("app_banners"));
        }

        if (properties.has("app_issue_cell_background_color")) {
            setAppIssueCellBackgroundColor(jsonString(properties.getString("app_issue_cell_background_color")));
        }

        if (properties.has("app_issue_cell_type")) {
            setAppIssueCellType(jsonString(properties.getString("app_issue_cell_type")));
        }

        if (properties.has("app_issue_cover_background_color")) {
            setAppIssueCoverBackgroundColor(jsonString(properties.getString("app_issue_cover_background_color")));
        }

        if (properties.has("app_issue_info_color")) {
            setAppIssueInfoColor(jsonString(properties.getString("app_issue_info_color")));
        }

        if (properties.has("app_issue_title_color")) {
            setAppIssueTitleColor(jsonString(properties.getString("app_issue_title_color")));
        }

        if (properties.has("app_nav_background_color")) {
            setAppNavBackgroundColor(jsonString(properties.getString("app_nav_background_color")));
        }

        if (properties.has("app_nav_button_color")) {
            setAppNavButtonColor(jsonString(properties.getString("app_nav_button_color")));
        }

        if (properties.has("app_nav_title_color")) {
            setAppNavTitleColor(jsonString(properties.getString("app_nav_title_color")));
        }

        if (properties.has("app_preview_background_color")) {
            setAppPreviewBackgroundColor(jsonString(properties.getString("app_preview_background_color")));
        }

        if (properties.has("app_preview_info_color")) {
            setAppPreviewInfoColor(jsonString(properties.getString("app_preview_info_color")));
        }

        if (properties.has("app_preview_title_color")) {
            setAppPreviewTitleColor(jsonString(properties.getString("app_preview_title_color")));
        }

        if (properties.has("app_shelf_color_bottom")) {
            setAppShelfColorBottom(jsonString(properties.getString("app_shelf_color_bottom")));
        }

        if (properties.has("app_shelf_color_top")) {
            setAppShelfColorTop(jsonString(properties.getString("app_shelf_color_top")));
        }

        if (properties.has("app_banner_background_color")) {
            setAppBannerBackgroundColor(jsonString(properties.getString("app_banner_background_color")));
        }

        if (properties.has("app_banner_image_size")) {
            setAppBannerImageSize(jsonString(properties.getString("app_banner_image_size")));
        }

        if (properties.has("shelf_image_repeat")) {
            setShelfImageRepeat(jsonString(properties.getString("shelf_image_repeat")));
        }

        if (properties.has("app_subscribe_button_background_color")) {
            setAppSubscribeButtonBackgroundColor(jsonString(properties.getString("app_subscribe_button_background_color")));
        }

        if (properties.has("app_subscribe_button_title_color")) {
            setAppSubscribeButtonTitleColor(jsonString(properties.getString("app_subscribe_button_title_color")));
        }

        if (properties.has("email_reply_to")) {
            setEmailReplyTo(jsonString(properties.getString("email_reply_to")));
        }

        if (properties.has("email_sender_name")) {
            setEmailSenderName(jsonString(properties.getString("email_sender_name")));
        }

        if (properties.has("app_banner_image")) {
            setAppBannerImage(jsonString(properties.getString("app_banner_image")));
        }

        // Reset first because setAppSubscriptions ignores null and otherwise only replaces the
        // array, so a missing key would keep the old list.
        appSubscriptions = new JSONArray();
        if (properties.has("app_subscriptions")) {
            setAppSubscriptions(properties.getJSONArray("app_subscriptions"));
        }

        if (properties.has("feature_graphic")) {
            setFeatureGraphic(jsonString(properties.getString("feature_graphic")));
        }

        if (properties.has("app_icon")) {
            setAppIcon(jsonString(properties.getString("app_icon")));
        }

        // Unlike the other images, the shelf image is explicitly cleared when the key is missing.
        if (properties.has("app_shelf_image")) {
            setAppShelfImage(jsonString(properties.getString("app_shelf_image")));
        } else {
            setAppShelfImage(null);
        }

        // getBoolean throws JSONException for a value that is neither a boolean nor a
        // "true"/"false" string, which aborts the rest of the update.
        if (properties.has("app_show_redeem_coupon")) {
            setIsSupportRedeemCode(properties.getBoolean("app_show_redeem_coupon"));
        } else {
            setIsSupportRedeemCode(true);
        }

        if (properties.has("app_show_account")) {
            setIsShowAccount(properties.getBoolean("app_show_account"));
        } else {
            setIsShowAccount(false);
        }

        // From here on, strings are stored directly without passing through jsonString.
        if (properties.has("app_modal_background_image")) {
            setAppModalBackgroundImage(properties.getString("app_modal_background_image"));
        }

        if (properties.has("app_enable_signup")) {
            setIsShowSignup(properties.getBoolean("app_enable_signup"));
        } else {
            setIsShowSignup(true);
        }

        if (properties.has("app_show_newsletter_setting")) {
            setIsShowNewsletterSetting(properties.getBoolean("app_show_newsletter_setting"));
        } else {
            setIsShowNewsletterSetting(true);
        }

        if (properties.has("subscription_info")) {
            setSubsriptionInfo(properties.getString("subscription_info"));
        }

        if (properties.has("mixpanel_token")) {
            setMixpanelToken(properties.getString("mixpanel_token"));
        }

        if (properties.has("app_show_login")) {
            setAppShowLogin(properties.getBoolean("app_show_login"));
        } else {
            setAppShowLogin(false);
        }

        if (properties.has("app_show_banner")) {
            setAppShowBanner(properties.getBoolean("app_show_banner"));
        } else {
            setAppShowBanner(true);
        }

        // Needed because setGoogleAnalyticsTrackingIds appends to the current list instead of
        // replacing it.
        googleAnalyticsTrackingIds = new ArrayList<>();
        if (properties.has("app_google_analytics_ids")) {
            setGoogleAnalyticsTrackingIds(properties.getJSONArray("app_google_analytics_ids"));
        }

        if (properties.has("app_rating_options")) {
            setRatingOptions(properties.getJSONObject("app_rating_options"));
        }

        // Falls back to a fixed default address when the bundle has none.
        if (properties.has("marketing_url")) {
            setMarketingUrl(properties.getString("marketing_url"));
        } else {
            setMarketingUrl("https://www.publisher.example/");
        }

        // No else branch, so once set to true this flag stays true until a bundle sets it to
        // false.
        if (properties.has("app_enable_preview_mode")) {
            setEnablePreviewMode(properties.getBoolean("app_enable_preview_mode"));
        }

        if (properties.has("app_info_tab_html")) {
            setAppInfoTabHtml(properties.getString("app_info_tab_html"));
        }

        if (properties.has("app_enable_token_parser")) {
            setEnableTokenParser(properties.getBoolean("app_enable_token_parser"));
        }

        if (properties.has("app_privacy_policy")) {
            setAppPrivacyPolicy(properties.getString("app_privacy_policy"));
        }

        if (properties.has("app_terms_of_service")) {
            setAppTermsOfService(properties.getString("app_terms_of_service"));
        }

        if (properties.has("app_custom_signup_text")) {
            setAppCustomSignupText(properties.getString("app_custom_signup_text"));
        }

        // Must run after both shelf colors have been parsed above. If neither was ever given, both
        // are 0 and the gradient is fully transparent.
        setGradientDrawable(getAppShelfColorTop(), getAppShelfColorBottom());

        // Called last, so the listener sees every field already updated.
        if (getmListener() != null) {
            getmListener().onBundlePropertiesUpdated(bundleJson);
        }

    }


    /**
     * Encodes the string to UTF-8 bytes and decodes those bytes back with the same charset; null
     * passes through as null.
     */
    public String jsonString(String s) throws UnsupportedEncodingException {
        return s != null ? new String(s.getBytes(JSON_ENCODING), JSON_ENCODING) : null;
    }

    /**
     * Setters that call notifyPropertyChanged refresh bound views. The boolean setters, plus
     * several string setters such as those for the marketing URL and terms, do not notify.
     */
    public void setEmailReplyTo(String emailReplyTo) {
        this.emailReplyTo = emailReplyTo;
        notifyPropertyChanged(30);
    }

    public void setEmailSenderName(String emailSenderName) {
        this.emailSenderName = emailSenderName;
        notifyPropertyChanged(31);
    }

    public void setAppBannerImage(String appBannerImage) {
        this.appBannerImage = appBannerImage;
        notifyPropertyChanged(7);
    }

    public void setAppBannerImageSize(String appBannerImageSize) {
        this.appBannerImageSize = appBannerImageSize;
        notifyPropertyChanged(8);
    }

    public void setShelfImageRepeat(String shelfImageRepeat) {
        this.shelfImageRepeat = shelfImageRepeat;
        notifyPropertyChanged(35);
    }

    /**
     * A null argument is ignored and does not trigger a notification.
     */
    public void setAppSubscriptions(JSONArray appSubscriptions) {
        if (appSubscriptions != null ) {
            this.appSubscriptions = appSubscriptions;
            notifyPropertyChanged(28);
        }
    }

    public void setAppBanners(JSONArray appBanners) {
        this.appBanners = appBanners;
        notifyPropertyChanged(9);
    }

    public void setFeatureGraphic(String featureGraphic) {
        this.featureGraphic = featureGraphic;
        notifyPropertyChanged(32);
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
        notifyPropertyChanged(10);
    }

    public void setAppShelfImage(String appShelfImage) {
        this.appShelfImage = appShelfImage;
        notifyPropertyChanged(25);
    }

    public void setHash(String hash) {
        this.hash = hash;
        notifyPropertyChanged(34);
    }

    /**
     * The text is converted through intColor; an unreadable or unrecognised value stores -1, which
     * is opaque white.
     */
    public void setAppArchiveButtonBackgroundColor(String color) {
        appArchiveButtonBackgroundColor = intColor(color);
        notifyPropertyChanged(4);
    }

    /**
     * Creates a new drawable on each call and sends no notification. Anyone still holding the old
     * instance keeps the old colors.
     */
    public void setGradientDrawable(int startColor, int endColor) {
        int[] colors = {startColor, endColor};
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public void setAppArchiveButtonTitleColor(String color) {
        appArchiveButtonTitleColor = intColor(color);
        notifyPropertyChanged(5);
    }

    public void setAppNavBackgroundColor(String color) {
        appNavBackgroundColor = intColor(color);
        notifyPropertyChanged(17);
    }

    public void setAppNavButtonColor(String color) {
        appNavButtonColor = intColor(color);
        notifyPropertyChanged(18);
    }

    public void setAppNavTitleColor(String color) {
        appNavTitleColor = intColor(color);
        notifyPropertyChanged(19);
    }

    public void setAppShelfColorTop(String color) {
        appShelfColorTop = intColor(color);
        notifyPropertyChanged(24);
    }

    public void setAppShelfColorBottom(String color) {
        appShelfColorBottom = intColor(color);
        notifyPropertyChanged(23);
    }

    public void setAppActionButtonTitleColor(String color) {
        appActionButtonTitleColor = intColor(color);
        notifyPropertyChanged(3);
    }

    public void setAppActionButtonBackgroundColor(String color) {
        appActionButtonBackgroundColor = intColor(color);
        notifyPropertyChanged(2);
    }

    public void setAppBannerBackgroundColor(String color) {
        appBannerBackgroundColor = intColor(color);
        notifyPropertyChanged(6);
    }

    public void setAppPreviewBackgroundColor(String color) {
        appPreviewBackgroundColor = intColor(color);
        notifyPropertyChanged(20);
    }

    public void setAppPreviewInfoColor(String color) {
        appPreviewInfoColor = intColor(color);
        notifyPropertyChanged(21);
    }

    public void setAppPreviewTitleColor(String color) {
        appPreviewTitleColor = intColor(color);
        notifyPropertyChanged(22);
    }

    public void setAppIssueInfoColor(String color) {
        appIssueInfoColor = intColor(color);
        notifyPropertyChanged(15);
    }

    public void setAppIssueTitleColor(String color) {
        appIssueTitleColor = intColor(color);
        notifyPropertyChanged(16);
    }

    public void setAppIssueCoverBackgroundColor(String color) {
        appIssueCoverBackgroundColor = intColor(color);
        notifyPropertyChanged(14);
    }

    public void setAppIssueCellBackgroundColor(String color) {
        // The match is exact and case-sensitive. 0xffffff is 0x00FFFFFF, whose alpha byte is 0, so
        // the cell is fully transparent; any other value goes through intColor.
        if (color.equals("transparent")) {
            appIssueCellBackgroundColor = 0xffffff;
        } else {
            appIssueCellBackgroundColor = intColor(color);
        }
        notifyPropertyChanged(12);
    }

    public void setAppSubscribeButtonTitleColor(String color) {
        appSubscribeButtonTitleColor = intColor(color);
        notifyPropertyChanged(27);
    }

    public void setAppSubscribeButtonBackgroundColor(String color) {
        appSubscribeButtonBackgroundColor = intColor(color);
        notifyPropertyChanged(26);
    }

    public void setAppIssueCellType(String appIssueCellType) {
        this.appIssueCellType = appIssueCellType;
        notifyPropertyChanged(13);
    }

    /**
     * Not filled from the bundle JSON in this class; it is only set through this method.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        notifyPropertyChanged(1);
    }

    // Event handlers
    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadBundleCompleteEvent event) {
        // The listener hears onBundleDownloaded here rather than in processBundleFile, because
        // downloadBundle cleared isLoadBundleFromCache before queueing the job.
        ERROR_DOWNLOAD_STATUS = 0;
        if (getmListener() != null) {
            getmListener().onBundleDownloaded();
        }
        processBundleFile(getCachedFile());
    }

    /**
     * On failure the cache is used if present and is reported to the listener as downloaded.
     * Without a cache the listener gets the error, and the asset is not loaded on this path,
     * unlike the offline path in downloadBundle.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(DownloadBundleErrorEvent event) {
        Log.e(TAG, "DownloadBundleError = " + event.getThrowable().getMessage());

        ERROR_DOWNLOAD_STATUS = 1;

        if (isCacheAvailable()) {
            isLoadBundleFromCache = true;
            processBundleFile(getCachedFile());
        } else if (getmListener() != null) {
            getmListener().onBundleDownloadFailed(event.getThrowable());
        }
    }

    /**
     * Builds the path from the parent directory of the app's private file for that name, which
     * resolves to the app's internal files directory.
     */
    public File getCachedFile() {
        return new File(ApplicationManager.getInstance().getApplicationContext().getFileStreamPath(PATH_BUNDLE).getParent(), PATH_BUNDLE);
    }

    private String getCachedPath() {
        return AppConfiguration.getCacheDirectory() + File.separator + PATH_BUNDLE;
    }

    /**
     * Both checks are needed because a directory with the same name would pass exists but fail
     * isFile.
     */
    public boolean isCacheAvailable() {
        return getCachedFile().exists() && getCachedFile().isFile();
    }

    public String getHash() {
        return hash;
    }

    public String getShelfImageRepeat() {
        return shelfImageRepeat;
    }

    public String getAppIssueCellType() {
        return appIssueCellType;
    }

    public int getAppNavButtonColor() {
        return appNavButtonColor;
    }

    public int getAppActionButtonBackgroundColor() {
        return appActionButtonBackgroundColor;
    }

    public int getAppActionButtonTitleColor() {
        return appActionButtonTitleColor;
    }

    public int getAppNavBackgroundColor() {
        return appNavBackgroundColor;
    }

    public int getAppNavTitleColor() {
        return appNavTitleColor;
    }

    public int getAppArchiveButtonBackgroundColor() {
        return appArchiveButtonBackgroundColor;
    }

    public int getAppArchiveButtonTitleColor() {
        return appArchiveButtonTitleColor;
    }

    public int getAppBannerBackgroundColor() {
        return appBannerBackgroundColor;
    }

    public int getAppPreviewBackgroundColor() {
        return appPreviewBackgroundColor;
    }

    public int getAppPreviewInfoColor() {
        return appPreviewInfoColor;
    }

    public int getAppPreviewTitleColor() {
        return appPreviewTitleColor;
    }

    public int getAppIssueInfoColor() {
        return appIssueInfoColor;
    }

    public int getAppIssueTitleColor() {
        return appIssueTitleColor;
    }

    public int getAppIssueCoverBackgroundColor() {
        return appIssueCoverBackgroundColor;
    }

    public int getAppIssueCellBackgroundColor() {
        return appIssueCellBackgroundColor;
    }

    public int getAppSubscribeButtonBackgroundColor() {
        return appSubscribeButtonBackgroundColor;
    }

    public int getAppSubscribeButtonTitleColor() {
        return appSubscribeButtonTitleColor;
    }

    public int getAppShelfColorBottom() {
        return appShelfColorBottom;
    }

    public int getAppShelfColorTop() {
        return appShelfColorTop;
    }

    public String getFeatureGraphic() {
        return featureGraphic;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppShelfImage() {
        return appShelfImage;
    }

    public String getAppBannerImage() {
        return appBannerImage;
    }

    public JSONArray getAppBanners() {
        return appBanners;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Converts a color string to an ARGB int. The "rgba" form is checked before "#". An rgba
     * string must have four comma-separated parts: three integer channels and a fractional alpha.
     * For example, "rgba(255, 0, 0, 0.5)" becomes alpha 0.5 * 255 = 127.5, truncated to 127,
     * giving argb(127, 255, 0, 0). Any "#" string goes through Color.parseColor. A string matching
     * neither form, or one of them that cannot be read, returns -1, which as ARGB is opaque white;
     * an unreadable one is logged.
     */
    public int intColor(String color) {
        // Stays -1 when the string contains neither "rgba" nor "#", so such input returns opaque
        // white without being logged.
        int value = -1;
        try {
            if (color.contains("rgba")) {
                // Strips the wrapper and spaces so that "rgba(10, 20, 30, 1)" becomes "10,20,30,1"
                // before splitting.
                color = color.replace("rgba", "");
                color = color.replace("(", "");
                color = color.replace(")", "");
                color = color.replace(" ", "");
                String[] components = color.split(",");

                // An alpha of 1 gives 255. Values above 1 produce more than 255, which is passed
                // to Color.argb unchecked.
                double alpha = Double.parseDouble(components[3]) * 255;

                value = Color.argb((int) alpha, Integer.parseInt(components[0]), Integer.parseInt(components[1]),
                        Integer.parseInt(components[2]));
            } else if (color.contains("#")) {
                // Color.parseColor throws IllegalArgumentException for an unknown form, and the
                // catch below handles it.
                value = Color.parseColor(color);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // NumberFormatException from the parse calls is an IllegalArgumentException, and an
            // rgba string with fewer than four parts raises ArrayIndexOutOfBoundsException. Both
            // leave the value at -1.
            Log.e(getClass().getName(), "processing error (invalid color): " + e);
        }
        return value;
    }

    public boolean getIsAppShowLogin() {
        return appShowLogin;
    }

    public boolean isAppShowBanner() {
        return appShowBanner;
    }

    /**
     * Returns the live list rather than a copy; it is replaced by a new list on the next update.
     */
    public List<String> getGoogleAnalyticsTrackingIds() {
        return googleAnalyticsTrackingIds;
    }

    public void setAppShowLogin(boolean appShowLogin) {
        this.appShowLogin = appShowLogin;
    }

    public void setAppShowBanner(boolean appShowBanner) {
        this.appShowBanner = appShowBanner;
    }

    /**
     * Appends each element as a string to the existing list. A JSONException partway through keeps
     * the ids already added and drops the rest.
     */
    public void setGoogleAnalyticsTrackingIds(JSONArray googleAnalyticsTrackingIds) {
        try {
            for (int i = 0; i < googleAnalyticsTrackingIds.length(); i++) {
                this.googleAnalyticsTrackingIds.add(googleAnalyticsTrackingIds.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEmailReplyTo() {
        return emailReplyTo;
    }

    public String getEmailSenderName() {
        return emailSenderName;
    }

    public String getAppBannerImageSize() {
        return appBannerImageSize;
    }

    /**
     * There is only one listener slot, so setting a new listener replaces the previous one.
     */
    public onBundleUpdatedListener getmListener() {
        return mListener;
    }

    public void setmListener(onBundleUpdatedListener mListener) {
        this.mListener = mListener;
    }

    public boolean getIsSupportRedeemCode() {
        return isSupportRedeemCode;
    }

    public void setIsSupportRedeemCode(boolean isSupportRedeemCode) {
        this.isSupportRedeemCode = isSupportRedeemCode;
    }

    public boolean getIsShowSignup() {
        return isShowSignup;
    }

    public void setIsShowSignup(boolean isShowSignup) {
        this.isShowSignup = isShowSignup;
    }

    public boolean getIsShowAccount() {
        return isShowAccount;
    }

    public void setIsShowAccount(boolean isShowAccount) {
        this.isShowAccount = isShowAccount;
    }

    public String getAppModalBackgroundImage() {
        return appModalBackgroundImage;
    }

    public void setAppModalBackgroundImage(String appModalBackgroundImage) {
        this.appModalBackgroundImage = appModalBackgroundImage;
    }

    public JSONArray getAppSubscriptions() {
        return appSubscriptions;
    }

    public boolean getIsShowNewsletterSetting() {
        return isShowNewsletterSetting;
    }

    public void setIsShowNewsletterSetting(boolean isShowNewsletterSetting) {
        this.isShowNewsletterSetting = isShowNewsletterSetting;
    }

    public String getSubsriptionInfo() {
        return subsriptionInfo;
    }

    public void setSubsriptionInfo(String subsriptionInfo) {
        this.subsriptionInfo = subsriptionInfo;
    }

    public String getMixpanelToken() {
        return mixpanelToken;
    }

    public void setMixpanelToken(String mixpanelToken) {
        this.mixpanelToken = mixpanelToken;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Not set from the bundle JSON in this class, yet it notifies bound views like the other
     * property setters.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        notifyPropertyChanged(11);
    }

    public String getAppCustomSignupText() {
        return appCustomSignupText;
    }

    public void setAppCustomSignupText(String appCustomSignupText) {
        this.appCustomSignupText = appCustomSignupText;
    }

    public String getMarketingUrl() {
        return marketingUrl;
    }

    public void setMarketingUrl(String marketingUrl) {
        this.marketingUrl = marketingUrl;
    }

    public boolean isEnablePreviewMode() {
        return isEnablePreviewMode;
    }

    public void setEnablePreviewMode(boolean enablePreviewMode) {
        isEnablePreviewMode = enablePreviewMode;
    }

    public String getAppInfoTabHtml() {
        return appInfoTabHtml;
    }

    public void setAppInfoTabHtml(String appInfoTabHtml) {
        this.appInfoTabHtml = appInfoTabHtml;
    }

    public boolean isEnableTokenParser() {
        return isEnableTokenParser;
    }

    public void setEnableTokenParser(boolean enableTokenParser) {
        isEnableTokenParser = enableTokenParser;
    }

    public String getAppPrivacyPolicy() {
        return appPrivacyPolicy;
    }

    public void setAppPrivacyPolicy(String appPrivacyPolicy) {
        this.appPrivacyPolicy = appPrivacyPolicy;
    }

    public String getAppTermsOfService() {
        return appTermsOfService;
    }

    public void setAppTermsOfService(String appTermsOfService) {
        this.appTermsOfService = appTermsOfService;
    }

    public JSONObject getRatingOptions() {
        return ratingOptions;
    }

    /**
     * Stored as the same JSONObject instance taken from the bundle, and it keeps its previous
     * value when a later bundle omits the key.
     */
    public void setRatingOptions(JSONObject ratingOptions) {
        this.ratingOptions = ratingOptions;
    }

}
