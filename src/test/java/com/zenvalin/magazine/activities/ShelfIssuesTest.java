package com.zenvalin.magazine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.views.IssueCellTest;
import com.zenvalin.magazine.databinding.ViewIssueCellLargeBinding;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.views.PageIndicatorInfinite;
import com.zenvalin.magazine.views.ShelfHeaderView;

import host.RunApp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShelfIssuesTest {

	private ShelfActivity shelf;
	private RecyclerView list;
	private Bundle bundle;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		RunApp.preload();
		shelf = IssueCellTest.shelf();
		list = shelf.mRecyclerView;
		bundle = ApplicationManager.getInstance().getBundle();
	}

	private Menu drawer() {
		return ((NavigationView) shelf.findViewById(R.id.nav_view)).getMenu();
	}

	/**
	 * child 0 is the header, so child 1 is the first issue cell, and its first text is the title
	 */
	private String firstIssueTitle() {
		return RunApp.texts(list.getChildAt(1)).get(0);
	}

	@Test
	public void theShelfShowsTheIssuesInTheBundlesCellTypeWithHeaderToolbarDrawerAndAccount() {
		// the header, then the manifest's three issues, newest first, in the bundle's "large" cell
		assertEquals(4, list.getAdapter().getItemCount());
		assertTrue(DataBindingUtil.getBinding(list.getChildAt(1)) instanceof ViewIssueCellLargeBinding);
		assertEquals("Autumn Issue", firstIssueTitle());
		ViewPager banners = (ViewPager) list.getChildAt(0).findViewById(R.id.shelfHeaderView);
		// the pager loops without end, so its item count is not the banner count; the real count
		// is the bundle's 2 banners
		assertEquals(2, ((PageIndicatorInfinite) banners.getAdapter()).getRealCount());
		// the shown banner (the pager starts at the first banner, whose image view gets id 0) has its image
		assertNotNull(((ImageView) banners.findViewById(0)).getDrawable());

		assertEquals(bundle.getAppNavBackgroundColor(), ((ColorDrawable) shelf.findViewById(R.id.toolbar).getBackground()).getColor());
		assertSame(bundle.getGradientDrawable(), shelf.findViewById(R.id.shelfBackgroundView).getBackground());

		// only the visible items, in menu order: the fixed items first, then the categories
		List<String> items = new ArrayList<>();
		for (int i = 0; i < drawer().size(); i++) {
			if (drawer().getItem(i).isVisible()) {
				items.add(drawer().getItem(i).getTitle().toString());
			}
		}
		assertEquals(Arrays.asList("About", "Visit us", "Subscribe", "Restore purchases", "Contact us", "Rate us", "Redeem code",
				"Terms of service", "Privacy policy", "All Categories", "Culture", "News"), items);
		assertEquals(View.VISIBLE, shelf.findViewById(R.id.navigation_drawer_bottom).getVisibility());
		// the account button's text follows the session, which this test does not set
		assertEquals(Reader.getInstance().isUserSession() ? "Sign out" : "Sign in", ((Button) shelf.findViewById(R.id.button_account)).getText().toString());
	}

	@Test
	public void aBannerThatCannotBeReadIsShownAndATapOnItDoesNothing() throws Exception {
		// a plain string in place of a banner object cannot be read; update() rebuilds the header
		// from it
		bundle.setAppBanners(new JSONArray().put("no banner"));
		((ShelfHeaderView) list.findViewHolderForAdapterPosition(0)).update();
		ViewPager banners = (ViewPager) list.getChildAt(0).findViewById(R.id.shelfHeaderView);
		banners.findViewById(0).performClick();
		// a tap on that banner starts no activity
		assertNull(shadowOf(shelf).getNextStartedActivity());
	}

	@Test
	public void theRefreshItemAndAPullReloadTheBundleAndIssuesAndOfflineOfferTheConnection() throws Exception {
		// a hash that differs from the server's "server-1" makes the refresh download the bundle
		// again
		bundle.setHash("stale");
		RecyclerView.Adapter before = list.getAdapter();
		shadowOf(shelf).clickMenuItem(R.id.action_refresh);
		RunApp.settle();
		assertEquals("server-1", bundle.getHash());
		// the reload replaces the adapter, not only its data
		assertNotSame(before, list.getAdapter());

		bundle.setHash("stale");
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) shelf.findViewById(R.id.swipeRefreshLayout);
		long time = SystemClock.uptimeMillis();
		// a pull from y 150 to 450, 300 pixels down, one event per millisecond, far enough to
		// start a refresh
		float[] ys = {150, 200, 300, 450};
		for (int i = 0; i < ys.length; i++) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		// the gesture ends with the finger lifted at the last y, 450
		swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + ys.length, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
		assertTrue(swipe.isRefreshing());
		// Robolectric draws no frames, so the spinner's animation is ended by hand; its end calls the listener
		Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
		spinnerEnd.setAccessible(true);
		((Animation.AnimationListener) spinnerEnd.get(swipe)).onAnimationEnd(null);
		RunApp.settle();
		assertEquals("server-1", bundle.getHash());
		assertFalse(swipe.isRefreshing());

		Context app = RuntimeEnvironment.getApplication();
		// with no active network the app counts as offline once the broadcast has been handled
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		RunApp.settle();
		// offline, refresh shows the no-connection dialog instead of reloading
		shadowOf(shelf).clickMenuItem(R.id.action_refresh);
		assertTrue(RunApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No internet connection"));
	}

	@Test
	public void aCategoryChosenInTheDrawerFiltersTheIssues() throws Exception {
		String[] categories = {"News", "All Categories"};
		// the header plus the issues in each category: News has 2 issues, All Categories 3
		int[] counts = {1 + 2, 1 + 3};
		String[] first = {"Summer Issue", "Autumn Issue"};
		// News is chosen first, then All Categories brings the full list back, newest issue first
		for (int c = 0; c < categories.length; c++) {
			for (int i = 0; i < drawer().size(); i++) {
				// category items are matched by their title
				if (drawer().getItem(i).getTitle().toString().equals(categories[c])) {
					((MenuBuilder) drawer()).performItemAction(drawer().getItem(i), 0);
				}
			}
			RunApp.settle();
			assertEquals(counts[c], list.getAdapter().getItemCount());
			assertEquals(first[c], firstIssueTitle());
		}
	}
}
