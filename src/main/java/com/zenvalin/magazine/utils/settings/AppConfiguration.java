package com.zenvalin.magazine.utils.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Reader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Configuration preferences, setup this way so that they are globally accessible
 */
public class AppConfiguration {

	// log tag
	private static final String TAG = "AppConfiguration";

	public static final String KEY_CACHE_USER_PASSWORD = "com.zenvalin.magazine.USER_PASSWORD";

	public static final String PREF_RECEIVE_NOTIFICATIONS = "pref_receive_notifications";

	public static final String PREF_RECEIVE_NOTIFICATIONS_DOWNLOAD = "pref_receive_notifications_download";

	public static final String PREF_RECEIVE_NOTIFICATIONS_DOWNLOAD_ONLY_WIFI = "pref_receive_notifications_download_only_wifi";

	// project configuration keys
	public static final String BOOK_JSON_KEY = "com.zenvalin.magazine.BOOK_JSON_KEY";
	public static final String BOOK_NAME = "com.zenvalin.magazine.BOOK_NAME";
	public static final String ISSUE_NAME = "com.zenvalin.magazine.ISSUE_NAME";
	public static final String ISSUE_ENABLE_TUTORIAL = "com.zenvalin.magazine.ISSUE_ENABLE_TUTORIAL";
	public static final String ISSUE_RETURN_TO_SHELF = "com.zenvalin.magazine.ISSUE_RETURN_TO_SHELF";

	// name of the folder holding the issues
	public static final String MAGAZINES_FILES_DIR = "issues";

	public static List<String> subscriptionProductIds;

	// ids of all Google Analytics trackers used by the application
	public static List<String> googleAnalyticsTrackingIds;

	/**
	 * Private constructor, this class only holds static members
	 */
	private AppConfiguration() {
	}

	/**
	 * Retrieve the access token from the app bundle, if it has not been set, check for a server side defined
	 * access token
	 *
	 * @return the zenvalin server access token
	 */
	private static String accessToken() {
		String token = "";
		// A bundle token wins even when empty; the server-side token is used only when the bundle
		// has none and it is non-empty.
		if (ApplicationManager.getInstance().getBundle().getAccessToken() != null) {
			token = ApplicationManager.getInstance().getBundle().getAccessToken();
		} else if (ApplicationManager.getInstance().getSettings().zenvalinAccessToken != null && ApplicationManager.getInstance().getSettings().zenvalinAccessToken.length() > 0) {
			token = ApplicationManager.getInstance().getSettings().zenvalinAccessToken;
		}
		return token;
	}

	/**
	 * Returns the current App ID, check for an app id specified through the app bundle,
	 * if it has not been set, check if there is a globally defined app id we can use
	 *
	 * @return the application id
	 */
	public static String appID() {
		// The bundle app id takes precedence whenever it is non-null, even if empty.
		return ApplicationManager.getInstance().getBundle().getAppId() != null ? ApplicationManager.getInstance().getBundle().getAppId() : ApplicationManager.getInstance().getSettings().appId;
	}

	/**
	 * Centralized method to build specific app related URL's
	 *
	 * @param url        the URL to build
	 * @param addAndroid whether to add android parameter to the url
	 * @return formatted url
	 */
	public static String buildUrl(String url, Boolean addAndroid) {
		// The query string always starts here with "?", so any url that already carries a query
		// would end up with two.
		String dest = url
				.replace(":app_id", appID())
				.replace(":device_type", "ANDROID")
				.replace(":user_id", getUserId())
				+ "?" + "devicetype=" + getDeviceType();

		// optionally flag the request as coming from android
		if (addAndroid) {
			dest = dest + "&" + "os=android";
		}

		// append access token
		String token = accessToken();
		// accessToken never returns null, so an empty token simply leaves the parameter out.
		if (token != null && token.length() > 0) {
			dest = dest + "&" + "token=" + token;
		}

		// check if destination is our newsstand manifest url and we have a user session
		if (url.equals(ApplicationManager.getInstance().getSettings().newsStandManifestUrl)) {
			Reader reader = Reader.getInstance();
			if (reader.isUserSession()) {
				dest = dest + "&" + "reader_email=" + Uri.encode(reader.email);
				dest = dest + "&" + "reader_token=" + Uri.encode(reader.token);
			}
		}
		return dest;
	}

	/**
	 * Build a zenvalin api request url with a user id parameter
	 *
	 * @param url the url to build
	 * @return formatted url
	 */
	public static String buildUrlWithUserId(String url) {
		// Unlike buildUrl, no device type, os or token parameters are appended here.
		String responseUrl = url.replace(":app_id", appID()).replace(":device_type", "ANDROID").replace(":user_id", getUserId());
		String userId = Reader.getInstance().email;
		if (userId != null && userId.length() > 0) {
			// The user_id parameter carries the reader email, not getUserId; with no email the url
			// has no query string.
			responseUrl = responseUrl + "?" + "user_id=" + userId;
		}
		return responseUrl;
	}

	/**
	 * Build a zenvalin api request url without adding in any access token
	 *
	 * @param url the url to build
	 * @return formatted url
	 */
	public static String buildUrlWithoutToken(String url) {
		String responseUrl = url
				.replace(":app_id", appID())
				.replace(":device_type", "ANDROID")
				.replace(":user_id", getUserId());
		Reader reader = Reader.getInstance();
		String userToken = reader.token;
		// Placeholders for a missing token or email are left in the url unreplaced.
		if (userToken != null && userToken.length() > 0) {
			responseUrl = responseUrl.replace(":user_token", userToken);
		}
		String userEmail = reader.email;
		if (userEmail != null && userEmail.length() > 0) {
			responseUrl = responseUrl.replace(":user_email", userEmail);
		}
		return responseUrl;
	}

	/**
	 * Helper method returns whether the user has connection through wifi
	 *
	 * @return true if wifi is available
	 */
	public static boolean connectionIsWiFi() {
		ConnectivityManager connMgr = (ConnectivityManager) ApplicationManager.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null for a type the device lacks, which counts as no Wi-Fi.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Delete a directory recursively
	 *
	 * @param path the path of the directory to delete
	 * @return whether file or directory was deleted successfully
	 */
	public static boolean deleteDirectory(String path) {
		boolean response = true;

		// create a file from the supplied folder path and work from there
		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files != null) {
				// recursive call - iterate through all files & folders and delete them one by one
				for (File child : files) {
					// A failed delete inside a subdirectory is ignored, so the parent delete may
					// then fail and report false.
					if (child.isDirectory()) {
						deleteDirectory(child.getPath());
					} else {
						// no point in continuing if there is a failed deletion - this is a terminal
						if (!child.delete()) {
							return false;
						}
					}
				}
				// A missing path counts as success; an existing path whose listing fails also
				// returns true without deleting.
				response = file.delete();
			}
		}

		return response;
	}

	/**
	 * Returns a static android device id
	 *
	 * @return a unique device/android specific identifier
	 */
	@SuppressLint("HardwareIds")
	public static String getAndroidID() {
		String deviceID = ApplicationManager.getInstance().getPreferenceString("android_id");
		// if id is not present in shared preferences, retrieve it and save it
		if (deviceID == null) {
			deviceID = Settings.Secure.getString(ApplicationManager
					.getInstance()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
			ApplicationManager.getInstance().setPreferenceString("android_id", deviceID);
		}
		return deviceID;
	}

	/**
	 * Accessor for bundle url - this url should be used to return a list of available newsstand urls
	 *
	 * @return bundle url
	 */
	public static String getBundleUrl() {
		return buildUrl(ApplicationManager.getInstance().getSettings().bundleUrl, true);
	}

	/**
	 * When authenticating, build the authentication url to use for an app bundle
	 *
	 * @param authKey the resource authorization key
	 * @return the authorization resource url
	 */
	public static String getBundleUrlForPin(String authKey) {
		// The key is appended raw, with no placeholder replacement or token.
		return ApplicationManager.getInstance().getSettings().bundleAuthUrl + authKey;
	}

	/**
	 * Cache directory of the Zenvalin application, attempts to use the external storage and if it's not accessible
	 * use the internal storage
	 *
	 * @return the cache directory of the zenvalin application (if external storage is available, defaults to this)
	 */
	public static String getCacheDirectory() {
		String dest = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File zenvalinExternalDirectory = ApplicationManager.getInstance().getExternalCacheDir();
			// getExternalCacheDir can be null even when storage reports mounted, so the internal
			// cache is the fallback.
			dest = zenvalinExternalDirectory != null ? zenvalinExternalDirectory.getPath() : ApplicationManager.getInstance().getCacheDir().getPath();
		} else {
			dest = ApplicationManager.getInstance().getCacheDir().getPath();
		}
		return dest;
	}

	/**
	 * Current viewing devices type
	 *
	 * @return the type of the viewing device (phone, tablet)
	 */
	public static String getDeviceType() {
		boolean isTablet = (ApplicationManager.getInstance().getApplicationContext().getResources().getConfiguration()
				.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		return isTablet ? "tablet" : "phone";
	}

	/**
	 * Files directory of the Zenvalin application, attempts to use the external storage and if it's not accessible
	 * use the internal storage
	 *
	 * @return the files directory of the zenvalin application (if external storage is available, defaults to this)
	 */
	public static String getFilesDirectory() {
		String dest = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File zenvalinExternalDirectory = ApplicationManager.getInstance().getExternalFilesDir(null);
			// Same fallback as the cache directory: a null external files dir drops back to
			// internal storage.
			dest = zenvalinExternalDirectory != null ? zenvalinExternalDirectory.getPath() : ApplicationManager.getInstance().getFilesDir().getPath();
		} else {
			dest = ApplicationManager.getInstance().getFilesDir().getPath();
		}
		return dest;
	}

	/**
	 * Retrieves the file:// path of the directory that stores all issues and their resources
	 *
	 * @return the path of the issues directory
	 */
	public static String getMagazineAssetPath() {
		return "file://" + getMagazinesDirectory() + File.separator;
	}

	/**
	 * Magazine files are stored in the "issues" folder of the apps files directory
	 *
	 * @return the directory path where the issues are stored
	 */
	public static String getMagazinesDirectory() {
		return AppConfiguration.getFilesDirectory() + File.separator + MAGAZINES_FILES_DIR;
	}

	/**
	 * Accessor for newsstand manifest url - this url should be used to parse available magazines from
	 * the zenvalin api.
	 * <p/>
	 * It will add an identifier for the users local device
	 *
	 * @return complete newsstand url
	 */
	public static String getManifestUrl() {
		return buildUrl(ApplicationManager.getInstance().getSettings().newsStandManifestUrl, false);
	}

	/**
	 * The path of private magazine resources (NOTE: this ignores the issues folder name - does not apply for tutorial issue)
	 *
	 * @param filename the name of the file to return the absolute "file://" path for
	 * @return the file:// path of an issue resource file
	 */
	public static String getPrivateMagazineAssetFilePath(String filename) {
		return "file://" + getPrivateMagazineAssetPath(filename);
	}

	/**
	 * The path of private magazine resources (NOTE: this ignores the issues folder name - does not apply for tutorial issue)
	 *
	 * @param filename the name of the private file to return the path for
	 * @return the  path of an file in the installed apps directory
	 */
	public static String getPrivateMagazineAssetPath(String filename) {
		// getFileStreamPath resolves under the app's private files directory regardless of
		// external storage.
		return ApplicationManager.getInstance().getApplicationContext().getFileStreamPath(filename).getPath() + File.separator;
	}

	/**
	 * Accessor for purchase confirmation url - this url should be used to link a receipt to the current reader via the Zenvalin API.
	 *
	 * @return complete purchase confirmation url
	 */
	public static String getPurchaseConfirmationUrl() {
		return buildUrl(ApplicationManager.getInstance().getSettings().purchaseConfirmationUrl, false);
	}

	/**
	 * Accessor for purchase storefront url - this url should be used to show an in-app storefront with available purchases / subscriptions
	 * <p/>
	 * It will add an identifier for the users local device
	 *
	 * @return complete purchases url
	 */
	public static String getPurchasesUrl() {
		return buildUrl(ApplicationManager.getInstance().getSettings().purchasesUrl, false);
	}

	/**
	 * Post the users email address if they have forgotten their password
	 *
	 * @return url of the server side method which triggers a forgot password email
	 */
	public static String getReaderForgotPasswordUrl() {
		return buildUrlWithoutToken(ApplicationManager.getInstance().getSettings().readerForgotPasswordUrl);
	}

	/**
	 * Returns the reader profile if a valid user token is passed, this user token is stored on the device in the authenticated session
	 *
	 * @return url of the users profile on the server
	 */
	public static String getReaderProfileUrl() {
		return buildUrlWithoutToken(ApplicationManager.getInstance().getSettings().readerProfileUrl);
	}

	/**
	 * A reader can redeem a promo or prepaid code to receive subscription access to the magazine
	 *
	 * @return url of the endpoint that validates a reader redeem code
	 */
	public static String getReaderRedeemCodeUrl() {
		return buildUrlWithoutToken(ApplicationManager.getInstance().getSettings().readerRedeemCodeUrl);
	}

	/**
	 * Return the value set for the reader sign in url
	 *
	 * @return url that allows a reader to sign in
	 */
	public static String getReaderSignInUrl() {
		return buildUrlWithoutToken(ApplicationManager.getInstance().getSettings().readerSignInUrl);
	}

	/**
	 * Return the value set for the reader sign out url
	 *
	 * @return the url used to sign a reader out
	 */
	public static String getReaderSignOutUrl() {
		return buildUrlWithUserId(ApplicationManager.getInstance().getSettings().readerSignOutUrl);
	}

	/**
	 * Return the value set for the reader sign up url
	 *
	 * @return url that allows a reader to sign up
	 */
	public static String getReaderSignUpUrl() {
		return buildUrlWithoutToken(ApplicationManager.getInstance().getSettings().readerSignUpUrl);
	}

	/**
	 * Return the value set for the reader update profile url
	 *
	 * @return url that lets a reader update their profile
	 */
	public static String getReaderUpdateProfileUrl() {
		return buildUrlWithoutToken(ApplicationManager.getInstance().getSettings().readerUpdateProfileUrl);
	}

	/**
	 * The android market does not provide for purchasing a complete bundle of issues, therefore we expect
	 * the in-app bundle to contain an array of app specific product ids.
	 *
	 * @return a list of product ids to identify the subscriptions
	 */
	public static List<String> getSubscriptionProductIds() {
		// A JSONException leaves a partially filled list cached, and it is never rebuilt.
		if (subscriptionProductIds == null) {
			try {
				// get in-app purchase product ids
				subscriptionProductIds = new ArrayList<String>();
				JSONArray inAppProducts = ApplicationManager.getInstance().getBundle().getAppSubscriptions();
				for (int i = 0; i < inAppProducts.length(); i++) {
					subscriptionProductIds.add(inAppProducts.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return subscriptionProductIds;
	}

	/**
	 * Return the path of the directory holding the tutorial assets
	 *
	 * @return the path of the tutorial asset files
	 */
	public static String getTutorialAssetPath() {
		// Assets bundled in the APK are served to web views through this fixed file url prefix.
		return "file:///android_asset".concat(File.separator);
	}

	/**
	 * Returns a unique user id - stored in shared preferences, defaults to the android device id
	 *
	 * @return the unique user id
	 */
	public static String getUserId() {
		String userId = ApplicationManager.getInstance().getPreferenceString("user_id");
		// if id is not available in shared prefs, generate it and save it
		if (userId == null) {
			// The user id defaults to the android id and is then pinned, so both stay equal unless
			// one preference is changed.
			userId = getAndroidID();
			ApplicationManager.getInstance().setPreferenceString("user_id", userId);
		}
		return userId;
	}

	/**
	 * A list of tracking id's which will receive app analytics
	 *
	 * @return a list of tracking id's which app data will be sent to
	 */
	public static List<String> googleAnalyticsTrackingIds() {
		if (googleAnalyticsTrackingIds == null) {
			// Cached on first call; a null result is retried on each call.
			googleAnalyticsTrackingIds = ApplicationManager.getInstance().getBundle().getGoogleAnalyticsTrackingIds();
		}
		return googleAnalyticsTrackingIds;
	}
}
