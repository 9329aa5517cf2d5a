package com.zenvalin.magazine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.IssueCellTest;
import com.zenvalin.webview.ZenvalinWebView;

import host.RunApp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * The init event each page must receive once it has loaded, with the device's user id and the
	 * app id.
	 */
	private static final String INIT = "document.dispatchEvent(new CustomEvent(\"init\", {detail: {\"user_id\":\"device-1\",\"app_id\":\"zenvalin-demo\"}}))";

	private Application app;
	private Activity shelf;
	private final List<Activity> activities = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		app = RuntimeEnvironment.getApplication();
		RunApp.preload();
		shelf = start(new Intent(app, ShelfActivity.class));
	}

	@After
	public void tearDown() {
		// EventBus.getDefault() outlives the test; activities left registered would get the next
		// test's events.
		for (Activity activity : activities) {
			EventBus.getDefault().unregister(activity);
		}
	}

	private Activity start(Intent intent) throws Exception {
		Activity activity = RunApp.launch(intent);
		activities.add(activity);
		RunApp.settle();
		return activity;
	}

	/** Taps a drawer item and gives what it started. */
	private Intent drawer(int id) throws Exception {
		((NavigationView) shelf.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
		RunApp.settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Opens the page the intent names and lets its web view finish loading. */
	private WebView page(Intent intent, int webViewId) throws Exception {
		WebView web = (WebView) start(intent).findViewById(webViewId);
		// The pages are loaded as data with the asset folder as base URL, so that is the URL
		// reported as finished.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
		return web;
	}

	private static String html(WebView web) {
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void infoWelcomeModalTermsAndPrivacyShowTheirContent() throws Exception {
		WebView info = page(drawer(R.id.nav_about), R.id.infoWebView);
		assertTrue(html(info).contains("<h1>Zenvalin Magazine</h1>"));
		assertEquals(INIT, shadowOf(info).getLastEvaluatedJavascript());
		// A link out of the page is taken over and opens the modal.
		assertTrue(shadowOf(info).getWebViewClient().shouldOverrideUrlLoading(info, "https://www.publisher.example/about"));
		WebView modal = (WebView) start(shadowOf(app).getNextStartedActivity()).findViewById(R.id.webView);
		assertEquals("https://www.publisher.example/about", shadowOf(modal).getLastLoadedUrl());

		((ShelfActivity) shelf).openWelcomeScreen();
		WebView welcome = page(shadowOf(app).getNextStartedActivity(), R.id.infoWebView);
		assertTrue(html(welcome).contains("<h1>Zenvalin Magazine</h1>"));
		assertEquals(INIT, shadowOf(welcome).getLastEvaluatedJavascript());

		assertTrue(html(page(drawer(R.id.nav_terms), R.id.webView)).contains("<h1>Terms of service</h1>"));
		assertTrue(html(page(drawer(R.id.nav_policy), R.id.webView)).contains("<h1>Privacy policy</h1>"));
	}

	@Test
	public void contactVisitAndRateFromTheDrawer() throws Exception {
		// The contact item starts a chooser; the mail intent is its EXTRA_INTENT.
		Intent mail = drawer(R.id.nav_contact).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertArrayEquals(new String[]{"editors@magazine.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App ID : zenvalin-demo"));

		Intent visit = drawer(R.id.nav_visit);
		WebView modal = (WebView) start(visit).findViewById(R.id.webView);
		assertEquals("https://www.publisher.example/", shadowOf(modal).getLastLoadedUrl());

		// Rate starts nothing; it shows a dialog.
		drawer(R.id.nav_rate);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(RunApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rate It Now"));
	}

	@Test
	public void issuePageLinksAndTheReaderIframe() throws Exception {
		IssueCellTest.download((ShelfActivity) shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		ZenvalinWebView page = IssueActivityTest.page((IssueActivity) start(shadowOf(shelf).getNextStartedActivity()), 0);
		// Issue pages cannot reach other files from file URLs and never load mixed content.
		assertFalse(page.getSettings().getAllowFileAccessFromFileURLs());
		assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());

		// an issue file that is no page opens in the modal alone; a WebView link loads in the page
		WebViewClient client = shadowOf(page).getWebViewClient();
		// index.html is no page of the pager, so it opens in the modal instead.
		assertTrue(client.shouldOverrideUrlLoading(page, AppConfiguration.getPrivateMagazineAssetFilePath("issue-1") + "index.html"));
		assertEquals(ModalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A URL with referrer=WebView is not taken over; the web view loads it itself.
		assertFalse(client.shouldOverrideUrlLoading(page, "https://www.publisher.example/?referrer=WebView"));

		// the page's script hands its iframes to the bridge: only the publisher's reader iframe is filled
		Object bridge = shadowOf(page).getJavascriptInterface("Android");
		// getMethod finds only public methods, but the bridge's class need not be public, so
		// access is opened before invoking.
		Method getUrls = bridge.getClass().getMethod("getUrls", String.class);
		getUrls.setAccessible(true);
		// The iframe URLs come as one comma-separated string with the reader placeholders still in
		// them.
		getUrls.invoke(bridge, "http://localhost:8765/readers/iframe/[READER_EMAIL]/[READER_AUTH_TOKEN],https://www.partner.example/readers/iframe/[READER_EMAIL]/[READER_AUTH_TOKEN]");
		RunApp.settle();
		// Only the localhost reader iframe is set, into the first iframe, with both placeholders
		// filled as anonymous.
		assertEquals("javascript:var iframe = document.getElementsByTagName('iframe')[0]; iframe.setAttribute('src', 'http://localhost:8765/readers/iframe/anonymous/anonymous');", shadowOf(page).getLastLoadedUrl());
	}
}
