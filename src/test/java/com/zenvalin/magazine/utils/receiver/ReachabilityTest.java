package com.zenvalin.magazine.utils.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvalin.magazine.activities.IssueActivity;
import com.zenvalin.magazine.managers.ApplicationManager;

import host.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReachabilityTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
	}

	/**
	 * Depth-first search in child order; gives the first WebView found, or null when there is
	 * none.
	 */
	private static WebView firstWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aConnectionChangeIsPostedAndTheOpenIssueMarksItsPageOfflineAndBack() throws Exception {
		RunApp.preload();
		Context app = RuntimeEnvironment.getApplication();
		// The book JSON is passed inline: two pages, portrait.
		Activity issue = RunApp.launch(new Intent(app, IssueActivity.class)
				.putExtra("com.zenvalin.magazine.BOOK_JSON_KEY", "{\"title\":\"Spring Issue\",\"url\":\"book://localhost/issue-1\",\"orientation\":\"portrait\",\"contents\":[\"page1.html\",\"page2.html\"]}")
				.putExtra("com.zenvalin.magazine.BOOK_NAME", "issue-1")
				.putExtra("com.zenvalin.magazine.ISSUE_NAME", "issue-1"));
		RunApp.settle();
		WebView page = firstWebView(issue.getWindow().getDecorView());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored afterwards.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network means no connection; the receiver acts only on the broadcast sent
		// next.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		RunApp.settle();
		assertFalse(ApplicationManager.hasInternetConnection);
		// Only the last evaluated script is checked, so any later script on the page would change
		// what this sees.
		assertEquals("javascript:document.body.className = 'offline';", shadowOf(page).getLastEvaluatedJavascript());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		RunApp.settle();
		assertTrue(ApplicationManager.hasInternetConnection);
		// Back online, the script only reads the class name and no longer sets it to offline.
		assertEquals("javascript:document.body.className;", shadowOf(page).getLastEvaluatedJavascript());
	}
}
