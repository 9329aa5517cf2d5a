package com.zenvalin.magazine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.SharedPreferenceManager;
import com.zenvalin.magazine.models.Reader;
import com.zenvalin.magazine.models.ReaderTest;

import host.PublisherServer;
import host.RunApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in, sign up, password reset and the profile, run against PublisherServer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private Application app;
	private Activity shelf;
	private final List<Activity> activities = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		app = RuntimeEnvironment.getApplication();
		RunApp.preload();
		// The shelf starts after the sign-out, so its account button opens sign-in.
		ReaderTest.signedOut();
		shelf = start(new Intent(app, ShelfActivity.class));
	}

	@After
	public void tearDown() throws Exception {
		// EventBus.getDefault() outlives the test; any activity left registered would get the next
		// test's events.
		for (Activity activity : activities) {
			EventBus.getDefault().unregister(activity);
		}
		// The reader must be signed out again, since several tests here end signed in.
		ReaderTest.signedOut();
		// the profile test renames the stand-in's reader
		PublisherServer.stop();
	}

	/**
	 * Each launched activity is recorded so tearDown can unregister it.
	 */
	private Activity start(Intent intent) throws Exception {
		Activity activity = RunApp.launch(intent);
		activities.add(activity);
		RunApp.settle();
		return activity;
	}

	private Activity started() throws Exception {
		// getNextStartedActivity takes the intent off the queue, so each call launches the next
		// one the app asked for.
		return start(shadowOf(app).getNextStartedActivity());
	}

	private void click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		RunApp.settle();
	}

	private static void fill(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Activity signIn(Activity signin, String password) throws Exception {
		fill(signin, R.id.input_email, PublisherServer.READER_EMAIL);
		fill(signin, R.id.input_password, password);
		click(signin, R.id.button_login);
		return signin;
	}

	@Test
	public void signInWithEmailAndPasswordThenSignOut() throws Exception {
		click(shelf, R.id.button_account);
		Activity signin = started();
		// With empty fields, the email check is the first to fail.
		click(signin, R.id.button_login);
		assertEquals("Please check the Email field.", ShadowToast.getTextOfLatestToast());
		signIn(signin, "wrong-password");
		assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
		// A failed sign-in clears the password field.
		assertEquals("", text(signin, R.id.input_password));

		// The Facebook button is only clicked; the next activity started for a result must be the
		// Google sign-in.
		click(signin, R.id.button_login_facebook);
		click(signin, R.id.button_login_google);
		ShadowActivity.IntentForResult google = shadowOf(signin).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", google.intent.getAction());
		// A cancelled Google result leaves the reader signed out.
		shadowOf(signin).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
		RunApp.settle();
		assertFalse(Reader.getInstance().isUserSession());

		signIn(signin, PublisherServer.READER_PASSWORD);
		assertTrue(Reader.getInstance().isUserSession());
		assertTrue(signin.isFinishing());
		assertEquals(ProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A fresh Reader sees the session too, not only the shared instance.
		assertTrue(new Reader().isUserSession());
		assertEquals("Sign out", text(shelf, R.id.button_account));

		click(shelf, R.id.button_account);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The sign-out dialog greets the reader by the name the server gave.
		assertTrue(RunApp.texts(dialog.getWindow().getDecorView()).contains("Hi Sample Reader, Are you sure want to sign out?"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RunApp.settle();
		assertFalse(Reader.getInstance().isUserSession());
		assertEquals("Sign in", text(shelf, R.id.button_account));
	}

	@Test
	public void signUpThenConfirmTheRegistration() throws Exception {
		click(shelf, R.id.button_account);
		click(started(), R.id.button_signup);
		Activity signup = started();
		fill(signup, R.id.input_fullname, "New Reader");
		fill(signup, R.id.input_email, "new.reader@magazine.example");
		fill(signup, R.id.input_password, "newpass1");
		click(signup, R.id.button_signup);
		Activity confirm = started();
		assertEquals("New Reader", text(confirm, R.id.label_fullname));
		assertEquals("new.reader@magazine.example", text(confirm, R.id.label_email));

		// not confirmed yet: the info view says so, and closes
		click(confirm, R.id.button_confirm);
		assertFalse(Reader.getInstance().isUserSession());
		Fragment info = ((FragmentActivity) confirm).getSupportFragmentManager().findFragmentById(R.id.placeholder_info);
		info.getView().findViewById(R.id.button_close).performClick();
		RunApp.settle();
		assertNull(((FragmentActivity) confirm).getSupportFragmentManager().findFragmentById(R.id.placeholder_info));

		// Once the server has the email confirmed, the same button signs the new reader in.
		PublisherServer.confirm("new.reader@magazine.example");
		click(confirm, R.id.button_confirm);
		assertTrue(Reader.getInstance().isUserSession());
		assertEquals("New Reader", Reader.getInstance().fullname);
		// The password is not left in the preferences after the confirmed sign-in.
		assertNull(SharedPreferenceManager.getInstance().getStringWithKey("com.zenvalin.magazine.USER_PASSWORD"));
		assertEquals(ProfileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotPassword() throws Exception {
		click(shelf, R.id.button_account);
		click(started(), R.id.button_forgot);
		Activity forgot = started();
		fill(forgot, R.id.input_email, PublisherServer.READER_EMAIL);
		click(forgot, R.id.button_forgot);
		assertEquals(forgot.getString(R.string.FORGOT_PASSWORD_MESSAGE), ShadowToast.getTextOfLatestToast());
		fill(forgot, R.id.input_email, "nobody@magazine.example");
		click(forgot, R.id.button_forgot);
		assertEquals("No reader has this email", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileShowsAndUpdates() throws Exception {
		click(shelf, R.id.button_account);
		signIn(started(), PublisherServer.READER_PASSWORD);
		Activity profile = started();
		assertEquals("Sample Reader", text(profile, R.id.input_fullname));
		assertEquals(PublisherServer.READER_EMAIL, text(profile, R.id.input_email));
		// the password is kept nowhere: the reader types it to save
		assertEquals("", text(profile, R.id.input_password));

		click(profile, R.id.button_edit_fullname);
		fill(profile, R.id.input_fullname, "Renamed Reader");
		fill(profile, R.id.input_password, PublisherServer.READER_PASSWORD);
		click(profile, R.id.button_save);
		// Saving with the typed password finishes the profile and renames the reader on the shelf
		// too.
		assertTrue(profile.isFinishing());
		assertEquals("Renamed Reader", Reader.getInstance().fullname);
		assertEquals("Renamed Reader", text(shelf, R.id.account_name));
	}
}
