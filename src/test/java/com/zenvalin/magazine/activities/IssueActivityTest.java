package com.zenvalin.magazine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.fragments.WebViewFragment;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.settings.AppConfiguration;
import com.zenvalin.magazine.views.IssueCellTest;
import com.zenvalin.magazine.views.IssueCellView;
import com.zenvalin.webview.ZenvalinWebView;

import java.io.File;
import java.time.Duration;

import host.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Reading a downloaded issue: from the cell's Read button to IssueActivity's pages, index, links,
 * share, and back to the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueActivityTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		RunApp.preload();
		// The static shelf instance is cleared so one from an earlier test does not carry over.
		ShelfActivity.instance = null;
	}

	/** The web view of the given page, once the pager has made its fragment. */
	public static ZenvalinWebView page(IssueActivity activity, int index) {
		// Only pages whose fragment the pager has made are found; any other index fails the test.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof WebViewFragment && ((WebViewFragment) fragment).getPageIndex() == index) {
				return ((WebViewFragment) fragment).getWebView();
			}
		}
		throw new AssertionError("no page " + index);
	}

	/** The HTML a page's web view was given to show. */
	public static String shown(ZenvalinWebView webView) {
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	/** What WebView does when it has loaded a page: tells its client, which shows the page. */
	private static void finishLoading(ZenvalinWebView webView) throws InterruptedException {
		// The client is told with the base URL of the last loadDataWithBaseURL, as after a real
		// load.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
		RunApp.settle();
	}

	private static boolean click(ZenvalinWebView webView, String url) throws InterruptedException {
		// True means the client took the URL over and the web view does not load it.
		boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		RunApp.settle();
		return handled;
	}

	@Test
	public void theReadButtonOpensTheIssuePagesAndBackLeadsToTheShelf() throws Exception {
		ShelfActivity shelf = IssueCellTest.shelf();
		IssueCellView cell = IssueCellTest.download(shelf, "issue-1");
		cell.mActionButton.performClick();
		RunApp.settle();
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		IssueActivity issue = (IssueActivity) RunApp.launch(intent);
		RunApp.settle();
		ViewPager pager = issue.getViewPager();
		// issue-1 has two pages, and the pager opens on the first.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		ZenvalinWebView first = page(issue, 0);
		assertTrue(shown(first).contains("<h1>Spring Issue</h1>"));
		ZenvalinWebView index = (ZenvalinWebView) issue.findViewById(R.id.webview_index);
		assertEquals("file://" + AppConfiguration.getPrivateMagazineAssetPath("issue-1") + "index.html", shadowOf(index).getLastLoadedUrl());
		finishLoading(first);
		assertEquals(View.VISIBLE, first.getVisibility());

		// a link to the second page turns to it
		assertTrue(click(first, AppConfiguration.getPrivateMagazineAssetFilePath("issue-1") + "page2.html"));
		assertEquals(1, pager.getCurrentItem());
		// the page left is paused
		assertTrue(shadowOf(first).wasOnPauseCalled());
		assertFalse(shadowOf(first).wasOnResumeCalled());
		ZenvalinWebView second = page(issue, 1);
		assertTrue(shown(second).contains("<h1>Reader page</h1>"));
		// Page indexes are zero-based: the index script marks the second page as 1.
		assertTrue(shadowOf(index).getLastLoadedUrl().contains("if(i == 1)"));
		// The page reached is kept under book_status_page_ plus the issue id.
		assertEquals(1, ApplicationManager.getInstance().getPreferenceInt("book_status_page_issue-1", 0));

		// a link out of the issue opens in the modal
		assertTrue(click(first, "https://www.publisher.example/"));
		Intent modal = shadowOf(issue).getNextStartedActivity();
		assertEquals(ModalActivity.class.getName(), modal.getComponent().getClassName());
		assertEquals("https://www.publisher.example/", modal.getStringExtra(IssueActivity.MODAL_URL));

		// an audio link plays its file, and plays it again once it has ended
		String audio = AppConfiguration.getPrivateMagazineAssetFilePath("issue-1") + "sound.mp3";
		// The file is given a 60000 ms duration and no preparation delay; idling 2 minutes runs it
		// past its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
		assertTrue(click(first, audio));
		// The player is not exposed, so it is read by reflection.
		MediaPlayer player = ReflectionHelpers.getField(issue, "mediaPlayer");
		assertTrue(player.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertFalse(player.isPlaying());
		assertTrue(click(first, audio));
		assertTrue(player.isPlaying());

		// share sends the issue's message with a picture of the page
		finishLoading(second);
		// a device's WebView takes the frame its layout gives it; Robolectric's keeps none
		ReflectionHelpers.setField(View.class, second, "mRight", pager.getWidth());
		ReflectionHelpers.setField(View.class, second, "mBottom", pager.getHeight());
		assertTrue(shadowOf(issue).clickMenuItem(R.id.action_share));
		// The started activity is a chooser; the share intent is its EXTRA_INTENT.
		Intent share = shadowOf(issue).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Spring Issue"));
		// The picture of the page is written to a file whose path the share carries.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

		// a page swiped away and back runs again
		pager.setCurrentItem(0);
		RunApp.settle();
		assertTrue(shadowOf(first).wasOnResumeCalled());

		issue.onBackPressed();
		assertTrue(issue.isFinishing());
		// The shelf gets the issue's result code by hand; the cell's issue stays downloaded.
		shadowOf(shelf).receiveResult(intent, shadowOf(issue).getResultCode(), null);
		assertFalse(shelf.isFinishing());
		assertEquals("downloaded", cell.getIssue().getStatus());
	}
}
