package com.zenvalin.magazine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.zenvalin.magazine.models.ReaderTest;
import com.zenvalin.magazine.models.Reader;

import host.PublisherServer;
import host.RunApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J20: links handed to the shelf, in its intent or as Facebook's deferred app link, open the
 * subscriptions or sign the reader in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		RunApp.preload();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		// The auth link signs the reader in, so the next test starts signed out.
		ReaderTest.signedOut();
	}

	@Test
	public void linksOpenSubscriptionsOrSignIn() throws Exception {
		assertEquals(SubscribeActivity.class.getName(), linkedTo(Uri.parse("zenvalin://subscribe")).getComponent().getClassName());

		// The auth link carries the email and password as its two path segments.
		Intent signin = linkedTo(Uri.parse("zenvalin://auth/" + PublisherServer.READER_EMAIL + "/" + PublisherServer.READER_PASSWORD));
		RunApp.launch(signin);
		RunApp.settle();
		assertTrue(Reader.getInstance().isUserSession());
		assertEquals(PublisherServer.READER_EMAIL, Reader.getInstance().email);

		// The shelf is started with no link of its own, so only the deferred link set on
		// AppLinkData's static field can lead to subscriptions.
		FacebookSdk.sdkInitialize(app);
		AppLinkData.sDeferredTargetUri = Uri.parse("zenvalin://subscribe");
		assertEquals(SubscribeActivity.class.getName(), linkedTo(null).getComponent().getClassName());
		// The shelf holds no app link data once it has opened it.
		assertNull(ShelfActivity.appLinkDataUri);
	}

	/**
	 * Gives the activity the shelf started; null if it started none.
	 */
	private Intent linkedTo(Uri uri) throws Exception {
		Activity shelf = RunApp.launch(new Intent(Intent.ACTION_VIEW, uri, app, ShelfActivity.class));
		RunApp.settle();
		return shadowOf(shelf).getNextStartedActivity();
	}
}
