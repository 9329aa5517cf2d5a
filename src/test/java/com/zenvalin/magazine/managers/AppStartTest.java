package com.zenvalin.magazine.managers;

import static org.junit.Assert.*;

import com.facebook.FacebookSdk;

import host.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
	}

	@Test
	public void theApplicationSetsUpItsPartsAndItsJobQueueLoadsTheBundleAndIssues() throws Exception {
		ApplicationManager app = ApplicationManager.getInstance();
		assertEquals("zenvalin-demo", app.getSettings().appId);
		assertEquals("fonts/Roboto-Regular.ttf", CalligraphyConfig.get().getFontPath());
		// with no billing service in-app purchases are unavailable
		assertFalse(app.getInAppManager().isAvailable());
		// before the first download the bundle is the asset's, whose empty token starts no analytics
		assertEquals("asset", app.getBundle().getHash());
		assertNull(app.getMlAnalyticsManager());
		// the asset's rating options are enabled, so the launch is counted; no Facebook id, no SDK
		assertEquals(1, app.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0));
		assertFalse(FacebookSdk.isInitialized());

		// preloading replaces the asset bundle with the server's and loads its 3 issues
		RunApp.preload();
		assertEquals("server-1", app.getBundle().getHash());
		assertEquals(3, app.getIssueCollection().getIssues().size());
	}
}
