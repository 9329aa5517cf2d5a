package com.zenvalin.magazine.models;

import static org.junit.Assert.*;

import android.graphics.Color;

import com.zenvalin.magazine.managers.ApplicationManager;

import host.RunApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BundleTest {

	private Bundle bundle;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		bundle = ApplicationManager.getInstance().getBundle();
	}

	private void process(String json) throws Exception {
		// processBundleFile reads a file, so the JSON is written to one in the files dir first
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "test-bundle.json");
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		bundle.processBundleFile(file);
	}

	@Test
	public void coloursAreReadFromRgbaAndHexAndTransparentIsClear() {
		// an alpha of 0.5 becomes 127: 0.5 × 255 = 127.5, with the fraction dropped
		assertEquals(Color.argb(127, 0, 128, 255), bundle.intColor("rgba(0, 128, 255, 0.5)"));
		// an unreadable colour gives -1, which is opaque white, 0xffffffff
		assertEquals(-1, bundle.intColor("blue"));
		// the asset bundle: "#1a237e", "transparent", and the shelf gradient from its two colours
		assertEquals(0xff1a237e, bundle.getAppNavBackgroundColor());
		// "transparent" is white with alpha 0
		assertEquals(0x00ffffff, bundle.getAppIssueCellBackgroundColor());
		assertArrayEquals(new int[] {0xfffafafa, 0xffe0e0e0}, bundle.getGradientDrawable().getColors());
	}

	@Test
	public void anUnreadableColourIsWhiteAndTheRestOfTheBundleApplies() throws Exception {
		// "#12" is too short and "rgba(1, 2, 3)" has no alpha; both become white, and the next
		// colour is still applied
		process("{\"properties\":{\"app_nav_title_color\":\"#12\",\"app_nav_button_color\":\"rgba(1, 2, 3)\","
				+ "\"app_subscribe_button_title_color\":\"#ff0000\"}}");
		assertEquals(-1, bundle.getAppNavTitleColor());
		assertEquals(0xffff0000, bundle.getAppSubscribeButtonTitleColor());
	}

	@Test
	public void aLaterBundleKeepsAbsentValuesButResetsListsShelfImageAndFlags() throws Exception {
		String first = "{\"hash\":\"one\",\"properties\":{\"app_nav_title_color\":\"#ff0000\",\"app_shelf_image\":\"shelf.png\","
				+ "\"app_subscriptions\":[\"sub\"],\"app_google_analytics_ids\":[\"UA-1\"],\"app_show_account\":true,"
				+ "\"app_show_redeem_coupon\":false,\"app_show_banner\":false,\"marketing_url\":\"https://m.example/\"}}";
		process(first);
		// the same bundle twice keeps one analytics id: lists are replaced, not added to
		process(first);
		assertEquals(1, bundle.getGoogleAnalyticsTrackingIds().size());
		assertEquals("shelf.png", bundle.getAppShelfImage());

		// a bundle without these values keeps the hash and colour, clears the lists and shelf
		// image, and sets the flags and marketing url back to their defaults
		process("{\"properties\":{}}");
		assertEquals("one", bundle.getHash());
		assertEquals(0xffff0000, bundle.getAppNavTitleColor());
		assertEquals(1, bundle.getAppBanners().length());
		assertEquals(0, bundle.getAppSubscriptions().length());
		assertNull(bundle.getAppShelfImage());
		assertTrue(bundle.getGoogleAnalyticsTrackingIds().isEmpty());
		assertFalse(bundle.getIsShowAccount());
		assertTrue(bundle.getIsSupportRedeemCode());
		assertTrue(bundle.isAppShowBanner());
		assertEquals("https://www.publisher.example/", bundle.getMarketingUrl());

		// a file that holds no bundle changes nothing
		process("not a bundle");
		assertEquals("one", bundle.getHash());
	}
}
