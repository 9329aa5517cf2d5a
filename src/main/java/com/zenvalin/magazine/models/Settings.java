package com.zenvalin.magazine.models;

import com.zenvalin.magazine.utils.helper.FileHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a settings collection. It loads the settings bundled
 * with the application assets and provides them as read-only values.
 */
public class Settings {

    private static final String TAG = "Settings";

    // the asset file name of the settings
    private final String PATH_SETTINGS = "settings.json";

    public final String appId;
    public final String appName;
    public final String googlePlayLicenseKey;
    public final String newsStandManifestUrl;
    public final String purchaseConfirmationUrl;
    public final String purchasesUrl;
    public final String bundleAuthUrl;
    public final String bundleUrl;
    public final String readerSignInUrl;
    public final String readerSignOutUrl;
    public final String readerSignUpUrl;
    public final String readerForgotPasswordUrl;
    public final String readerUpdateProfileUrl;
    public final String readerProfileUrl;
    public final String readerRedeemCodeUrl;
    public final List<String> plugins;
    public final String zenvalinAccessToken; // An auth token used to perform publisher authenticated API calls

    /**
     * Every key below is required. A missing key, or a missing "plugins" array, throws
     * JSONException and no Settings object is produced.
     */
    public Settings() throws JSONException {

        // Load Settings JSON object
        JSONObject settings = loadSettings();

        // Assign settings to public final variables for future use throughout the application
        this.appId = settings.getString("app_id");
        this.appName = settings.getString("app_name");
        this.googlePlayLicenseKey = settings.getString("google_play_license_key");
        this.newsStandManifestUrl = settings.getString("news_stand_manifest_url");
        this.purchaseConfirmationUrl = settings.getString("purchase_confirmation_url");
        this.purchasesUrl = settings.getString("purchases_url");
        // The key uses a capital "A" and must match the settings file exactly.
        this.bundleAuthUrl = settings.getString("bundle_Auth_url");
        this.bundleUrl = settings.getString("bundle_url");
        this.readerSignInUrl = settings.getString("reader_sign_in_url");
        this.readerSignOutUrl = settings.getString("reader_sign_out_url");
        this.readerSignUpUrl = settings.getString("reader_sign_up_url");
        this.readerForgotPasswordUrl = settings.getString("reader_forgot_password_url");
        this.readerUpdateProfileUrl = settings.getString("reader_update_profile_url");
        this.readerProfileUrl = settings.getString("reader_profile_url");
        this.readerRedeemCodeUrl = settings.getString("reader_redeem_code_url");

        this.plugins = new ArrayList<>();
        // Plugin entries are copied in file order; non-string entries are converted by getString.
        final JSONArray jsonPluginsArray = settings.getJSONArray("plugins");
        for (int i = 0; i < jsonPluginsArray.length(); i++) {
            this.plugins.add(jsonPluginsArray.getString(i));
        }

        // Retrieve the Zenvalin API access token
        this.zenvalinAccessToken = settings.getString("zenvalinAccessToken");

    }

    private JSONObject loadSettings() {

        // Load the settings from the application assets
        return FileHelper.getJsonObjectFromAsset(PATH_SETTINGS);
    }

}
