package com.zenvalin.magazine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.zenvalin.magazine.managers.ApplicationManager;

import host.RunApp;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private Application app;
	private SplashActivity splash;

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		app = RuntimeEnvironment.getApplication();
		// the launcher intent starts the splash, and settling runs its licence check, which
		// refuses here
		splash = (SplashActivity) RunApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		RunApp.settle();
	}

	private static List<String> dialogTexts(AlertDialog dialog) {
		assertTrue(dialog.isShowing());
		return RunApp.texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void theRefusedLicenceShowsTheLicenceDialogAndOkFinishes() throws Exception {
		// the licence dialog from setUp; OK finishes the splash and starts no other screen
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts(dialog).contains("This application is not licensed. Please get it from Google Play."));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the dialog's click handler runs from the main looper, which is idled before the checks
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aFailedBundleDownloadOffersTheSettingsAndTriesAgainOrCloses() throws Exception {
		// the licence dialog from setUp is dismissed so the next dialog is the latest one
		ShadowDialog.getLatestDialog().dismiss();

		// the bundle's failure callback offers the Wi-Fi settings, or closes the splash
		splash.onBundleDownloadFailed(new IOException("HTTP 500"));
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts(error).contains("The internet connection is unavailable. Please check it and try again."));
		// the negative button closes the splash
		error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// the same splash takes a second failure and shows a new dialog
		splash.onBundleDownloadFailed(new IOException("HTTP 500"));
		error = (AlertDialog) ShadowDialog.getLatestDialog();
		// the positive button opens the Wi-Fi settings and starts the download again
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// and tries the download again, which leads to the shelf
		RunApp.settle();
		// the retried download ends with the shelf being started
		assertEquals(ShelfActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOfflineIssueListShowsItsDialogAndOkFinishes() throws Exception {
		ShadowDialog.getLatestDialog().dismiss();

		// offline without a cached issue list, the collection's error closes the splash from its dialog
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		RunApp.settle();
		// the load is started directly, so its error comes from the collection and not from the
		// splash's own steps
		ApplicationManager.getInstance().getIssueCollection().load();
		AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts(offline).contains("No internet connection"));
		offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}
}
