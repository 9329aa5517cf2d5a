package com.zenvalin.magazine.models;

import static org.junit.Assert.*;

import com.zenvalin.magazine.utils.helper.FileHelper;

import host.RunApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
	}

	@Test
	public void everyRequiredKeyIsReadFromTheSettingsAssetUnderItsName() throws Exception {
		Settings settings = new Settings();
		JSONObject asset = FileHelper.getJsonObjectFromAsset("settings.json");
		// keys and values pair up by index, so a new key needs its field at the same position.
		String[] keys = {"app_id", "app_name", "google_play_license_key", "news_stand_manifest_url", "purchase_confirmation_url",
				"purchases_url", "bundle_Auth_url", "bundle_url", "reader_sign_in_url", "reader_sign_out_url", "reader_sign_up_url",
				"reader_forgot_password_url", "reader_update_profile_url", "reader_profile_url", "reader_redeem_code_url", "zenvalinAccessToken"};
		String[] values = {settings.appId, settings.appName, settings.googlePlayLicenseKey, settings.newsStandManifestUrl,
				settings.purchaseConfirmationUrl, settings.purchasesUrl, settings.bundleAuthUrl, settings.bundleUrl, settings.readerSignInUrl,
				settings.readerSignOutUrl, settings.readerSignUpUrl, settings.readerForgotPasswordUrl, settings.readerUpdateProfileUrl,
				settings.readerProfileUrl, settings.readerRedeemCodeUrl, settings.zenvalinAccessToken};
		for (int i = 0; i < keys.length; i++) {
			// A blank asset value would let an unset field pass the equality below, so a blank
			// value fails first.
			assertFalse(keys[i], asset.getString(keys[i]).isEmpty());
			assertEquals(keys[i], asset.getString(keys[i]), values[i]);
		}
		// Only the number of plugins is compared, not their contents.
		assertEquals(asset.getJSONArray("plugins").length(), settings.plugins.size());
	}
}
