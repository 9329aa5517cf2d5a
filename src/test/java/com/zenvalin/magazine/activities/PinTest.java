package com.zenvalin.magazine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;

import host.PublisherServer;
import host.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J16: a long press on the shelf's banner asks for a PIN; a wrong one shows its error, the right
 * one loads the bundle of its app, whose issues the shelf then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
	}

	@Test
	public void aPinLoadsItsBundle() throws Exception {
		// a shelf on the bundle of the app's assets: no bundle was downloaded and cached yet
		Activity shelf = RunApp.launch(new Intent(RuntimeEnvironment.getApplication(), ShelfActivity.class));
		RunApp.settle();
		// The banner pager sits in the recycler view's first child, the shelf header.
		ViewPager banners = (ViewPager) ((RecyclerView) shelf.findViewById(R.id.recyler_view)).getChildAt(0).findViewById(R.id.shelfHeaderView);
		// A long press on the first banner page starts the PIN activity.
		banners.getChildAt(0).performLongClick();
		Intent pinIntent = shadowOf(shelf).getNextStartedActivity();
		Activity pin = RunApp.launch(pinIntent);

		EditText field = (EditText) pin.findViewById(R.id.tHiddenField);
		type(field, "99999");
		// A wrong PIN shows the error and keeps the PIN activity open.
		assertEquals(View.VISIBLE, pin.findViewById(R.id.tErrorLabel).getVisibility());
		assertFalse(pin.isFinishing());

		type(field, PublisherServer.PIN);
		assertTrue(pin.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
		// The bundle is switched as soon as the right PIN is typed, before the shelf gets the
		// result.
		assertEquals("zenvalin-pin", ApplicationManager.getInstance().getBundle().getAppId());
		// The result is handed to the shelf by hand, and the shelf then shows the new bundle's
		// issues.
		shadowOf(shelf).receiveResult(pinIntent, Activity.RESULT_OK, shadowOf(pin).getResultIntent());
		RunApp.settle();
		assertTrue(RunApp.texts(shelf.findViewById(R.id.recyler_view)).contains("Members Issue"));
	}

	/**
	 * Appends one digit at a time, so the field's listeners see each digit as it would be typed.
	 */
	private static void type(EditText field, String pin) throws InterruptedException {
		for (char digit : pin.toCharArray()) {
			field.append(String.valueOf(digit));
		}
		RunApp.settle();
	}
}
