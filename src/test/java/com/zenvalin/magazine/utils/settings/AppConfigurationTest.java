package com.zenvalin.magazine.utils.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvalin.magazine.models.ReaderTest;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Reader;

import host.PublisherServer;
import host.RunApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppConfiguration builds the publisher's URLs from the settings, the bundle, the device and the
 * reader's session.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {

	private static final String URL = PublisherServer.URL;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		// The Reader singleton and its file outlive each test, so the session is cleared both
		// before and after.
		ReaderTest.signedOut();
	}

	@After
	public void tearDown() throws Exception {
		ReaderTest.signedOut();
	}

	@Test
	public void urlsNameTheAppDeviceAndToken() {
		// :device_type becomes ANDROID and :user_id becomes device-1.
		assertEquals("http://host/apps/zenvalin-demo/ANDROID/device-1?devicetype=phone&os=android&token=demo-access-token",
				AppConfiguration.buildUrl("http://host/apps/:app_id/:device_type/:user_id", true));
		assertEquals(URL + "/apps/zenvalin-demo/issues?devicetype=phone&token=demo-access-token", AppConfiguration.getManifestUrl());

		// a PIN's bundle names its own app and token; an empty token is sent as none
		Bundle bundle = ApplicationManager.getInstance().getBundle();
		// From here on, the bundle's app id and token replace those from the settings in the URLs
		// built for this test.
		bundle.setAppId("zenvalin-pin");
		bundle.setAccessToken("pin-access-token");
		assertEquals(URL + "/apps/zenvalin-pin/bundle?devicetype=phone&os=android&token=pin-access-token", AppConfiguration.getBundleUrl());
		// An empty token drops the token parameter entirely.
		bundle.setAccessToken("");
		assertEquals(URL + "/apps/zenvalin-pin/purchases?devicetype=phone", AppConfiguration.getPurchasesUrl());
		assertEquals(URL + "/bundle/pin/12345", AppConfiguration.getBundleUrlForPin("12345"));
	}

	@Test
	public void readerUrlsCarryTheSession() throws Exception {
		// When signed out, the profile placeholders stay unfilled and sign out gets no user_id.
		assertEquals(URL + "/readers/profile/:user_email/:user_token", AppConfiguration.getReaderProfileUrl());
		assertEquals(URL + "/readers/sign_out", AppConfiguration.getReaderSignOutUrl());

		Reader.getInstance().setReaderData(new JSONObject().put("name", "Sample Reader").put("email", PublisherServer.READER_EMAIL)
				.put("token", "token-1").put("email_confirmed", true).put("newsletter", false));
		assertEquals(URL + "/readers/redeem/reader@magazine.example/token-1", AppConfiguration.getReaderRedeemCodeUrl());
		assertEquals(URL + "/readers/sign_out?user_id=reader@magazine.example", AppConfiguration.getReaderSignOutUrl());
		// The manifest percent-encodes the email, @ as %40, but the redeem path and user_id carry
		// it as it is.
		assertEquals(URL + "/apps/zenvalin-demo/issues?devicetype=phone&token=demo-access-token&reader_email=reader%40magazine.example&reader_token=token-1",
				AppConfiguration.getManifestUrl());

		// an email with a plus sign and a token with an ampersand arrive as they are
		Reader.getInstance().setReaderData(new JSONObject().put("name", "Ann").put("email", "ann+news@magazine.example")
				.put("token", "t&1").put("email_confirmed", true).put("newsletter", false));
		// + becomes %2B and & becomes %26, so they are not read as a space or as the start of a
		// new parameter.
		assertTrue(AppConfiguration.getManifestUrl().endsWith("&reader_email=ann%2Bnews%40magazine.example&reader_token=t%261"));
	}
}
