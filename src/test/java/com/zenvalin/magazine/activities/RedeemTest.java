package com.zenvalin.magazine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.models.ReaderTest;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Reader;

import host.PublisherServer;
import host.RunApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J15: the drawer's redeem item signs the reader in first, then redeems a code, which works once.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		// signed out first so the redeem item has to go through sign-in
		ReaderTest.signedOut();
		RunApp.preload();
	}

	@After
	public void tearDown() throws Exception {
		// signed out again so this session does not carry over to the next test
		ReaderTest.signedOut();
		PublisherServer.stop();
	}

	@Test
	public void aCodeIsRedeemedOnce() throws Exception {
		Activity shelf = RunApp.launch(new Intent(RuntimeEnvironment.getApplication(), ShelfActivity.class));
		RunApp.settle();
		((NavigationView) shelf.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_redeem, 0);
		Activity signin = RunApp.launch(shadowOf(shelf).getNextStartedActivity());
		((EditText) signin.findViewById(R.id.input_email)).setText(PublisherServer.READER_EMAIL);
		((EditText) signin.findViewById(R.id.input_password)).setText(PublisherServer.READER_PASSWORD);
		signin.findViewById(R.id.button_login).performClick();
		RunApp.settle();
		assertTrue(Reader.getInstance().isUserSession());

		// after sign-in the shelf starts the redeem screen; this intent is reused for the second
		// try
		Intent redeemIntent = shadowOf(shelf).getNextStartedActivity();
		assertEquals(RedeemActivity.class.getName(), redeemIntent.getComponent().getClassName());
		// a code that redeems closes its screen and subscribes the reader
		assertTrue(redeem(redeemIntent).isFinishing());
		assertTrue(ApplicationManager.getInstance().getIssueCollection().getIsSubscribed());

		// the same code in a fresh screen is refused: the screen stays open and shows the
		// publisher's message
		Activity again = redeem(redeemIntent);
		assertFalse(again.isFinishing());
		assertEquals("This code was already used", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * each call launches a new redeem screen from the intent, enters the code and submits it
	 */
	private Activity redeem(Intent intent) throws Exception {
		Activity redeem = RunApp.launch(intent);
		((EditText) redeem.findViewById(R.id.input_redeem_code)).setText(PublisherServer.REDEEM_CODE);
		redeem.findViewById(R.id.button_redeem_code).performClick();
		RunApp.settle();
		return redeem;
	}
}
