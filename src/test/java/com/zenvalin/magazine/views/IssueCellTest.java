package com.zenvalin.magazine.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import com.onesignal.OneSignal;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.PreviewActivity;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.io.File;
import java.io.FileOutputStream;

import host.PublisherServer;
import host.RunApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The issue cell of the shelf: download (from its button or a push notification), archive,
 * preview, and what the user is shown when a download or its extraction fails.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueCellTest {

	@Before
	public void setUp() throws Exception {
		RunApp.host();
		RunApp.preload();
		// A shelf kept in the static field by an earlier test would outlive its application.
		ShelfActivity.instance = null;
	}

	/** The shelf, started as the app starts it behind the licence check. */
	public static ShelfActivity shelf() throws Exception {
		// Settles so the shelf's background loads finish before the shelf is used.
		ShelfActivity shelf = (ShelfActivity) RunApp.launch(new Intent(RuntimeEnvironment.getApplication(), ShelfActivity.class));
		RunApp.settle();
		return shelf;
	}

	/** The cell of the named issue, scrolled into view as the user scrolls to it. */
	public static IssueCellView cell(ShelfActivity shelf, String name) {
		RecyclerView list = shelf.mRecyclerView;
		// RecyclerView binds only the rows near the screen: each position is scrolled to and the
		// looper idled so its holder exists; holders of other types are skipped.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
			if (holder instanceof IssueCellView && ((IssueCellView) holder).getIssue().getName().equals(name)) {
				return (IssueCellView) holder;
			}
		}
		// Reached when no bound holder shows an issue of that name.
		throw new AssertionError("no cell for " + name);
	}

	/** Downloads the free issue from its cell's button. */
	public static IssueCellView download(ShelfActivity shelf, String name) throws Exception {
		cell(shelf, name).mActionButton.performClick();
		RunApp.settle();
		// Looked up again because the holder showing the issue may change after the download.
		return cell(shelf, name);
	}

	@Test
	public void theCellButtonDownloadsAndUnzipsTheIssue() throws Exception {
		ShelfActivity shelf = shelf();
		// Binds the old cells first, so the refresh below leaves old holders that must not act on
		// the download.
		cell(shelf, "issue-1");
		// pull to refresh: the shelf shows the reloaded issues in new cells
		shelf.onRefresh();
		RunApp.settle();
		IssueCellView cell = cell(shelf, "issue-1");
		Issue issue = cell.getIssue();
		assertEquals("Free", cell.mActionButton.getText().toString());
		cell.mActionButton.performClick();
		// The status changes at the click itself, before the job runs.
		assertEquals("connecting", issue.getStatus());
		RunApp.settle();
		assertEquals("downloaded", issue.getStatus());
		// only the new cell acts on the download: no error from a second extraction
		assertFalse(ShadowToast.showedToast("Could not extract this issue."));
		assertFalse(ShadowToast.showedToast("The issue could not be downloaded. Please try again."));
		assertTrue(new File(AppConfiguration.getPrivateMagazineAssetPath("issue-1"), "page2.html").isFile());
		// After extraction the zip is removed, so isDownloaded is false while the pages exist.
		assertFalse("the zip goes once extracted", issue.isDownloaded());
		assertEquals("100%", cell.mFileSizeLabel.getText().toString());
		assertTrue(RunApp.texts(cell(shelf, "issue-1").itemView).containsAll(java.util.Arrays.asList("Read", "Archive")));
	}

	private static void onWifi() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Registers a connected Wi-Fi network with the connectivity shadow before the shelf
		// starts.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	@Test
	public void aNotificationDownloadsTheIssueInTheRunningShelf() throws Exception {
		onWifi();
		ShelfActivity shelf = shelf();
		// content-name names the issue the notification is about.
		OneSignal.openNotification(new JSONObject().put("content-name", "issue-1"));
		RunApp.settle();
		// the issue's cell is below the screen while it downloads; the user then scrolls to it
		IssueCellView cell = cell(shelf, "issue-1");
		RunApp.settle();
		assertEquals("downloaded", cell.getIssue().getStatus());
		assertTrue(cell.getIssue().isExtracted());
	}

	@Test
	public void aNotificationStartsTheShelfWithTheDownload() throws Exception {
		onWifi();
		OneSignal.openNotification(new JSONObject().put("content-name", "issue-1"));
		// With no shelf running, the notification starts one and passes the issue name in
		// START_DOWNLOAD.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("issue-1", start.getStringExtra("START_DOWNLOAD"));
		ShelfActivity shelf = (ShelfActivity) RunApp.launch(start);
		RunApp.settle();
		IssueCellView cell = cell(shelf, "issue-1");
		RunApp.settle();
		assertEquals("downloaded", cell.getIssue().getStatus());
	}

	@Test
	public void theCellsOfAClosedShelfStopListeningToIssueEvents() throws Exception {
		ActivityController<ShelfActivity> shelf = Robolectric.buildActivity(ShelfActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShelfActivity.class)).setup();
		RunApp.settle();
		IssueCellView cell = cell(shelf.get(), "issue-1");
		// Goes through the whole lifecycle; a cell still registered would keep reacting to issue
		// events of a closed shelf.
		shelf.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(cell));
	}

	@Test
	public void archiveDeletesTheIssueAfterTheConfirmation() throws Exception {
		ShelfActivity shelf = shelf();
		IssueCellView cell = download(shelf, "issue-1");
		cell.mArchiveButton.performClick();
		// Archiving asks first; nothing is deleted until the positive button is pressed.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(RunApp.texts(dialog.getWindow().getDecorView()).contains("Archive issue"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RunApp.settle();
		assertFalse(new File(AppConfiguration.getPrivateMagazineAssetPath("issue-1")).exists());
		assertEquals("remote", cell.getIssue().getStatus());
		assertEquals("Free", cell(shelf, "issue-1").mActionButton.getText().toString());
	}

	@Test
	public void thePreviewShowsTheIssueAndItsButtonActs() throws Exception {
		ShelfActivity shelf = shelf();
		IssueCellView cell = cell(shelf, "issue-1");
		cell.mIssueCover.performClick();
		Intent intent = shadowOf(shelf).getNextStartedActivity();
		Activity preview = RunApp.launch(intent);
		RunApp.settle();
		assertTrue(preview instanceof PreviewActivity);
		assertTrue(RunApp.texts(preview.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
				"Spring Issue", "01 Mar 2024", "The spring issue of the magazine", "Free")));
		preview.findViewById(R.id.button_action).performClick();
		assertTrue(preview.isFinishing());
		// The test launched the preview itself, so the preview's result is handed back to the
		// shelf by hand.
		shadowOf(shelf).receiveResult(intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertEquals("connecting", cell.getIssue().getStatus());
		RunApp.settle();
		assertEquals("downloaded", cell.getIssue().getStatus());
	}

	@Test
	public void aFailedDownloadExtractionOrOpeningIsShown() throws Exception {
		ShelfActivity shelf = shelf();
		Issue issue = ApplicationManager.getInstance().getIssueCollection().getIssueByName("issue-1");
		// a manifest url the server has no zip for
		issue.setUrl(PublisherServer.URL + "/issues/missing.zip");
		cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		assertTrue(ShadowToast.showedToast("The issue could not be downloaded. Please try again."));
		assertFalse(issue.isDownloaded());
		assertEquals("remote", issue.getStatus());
		// a url that answers something other than a zip
		issue.setUrl(PublisherServer.URL + "/covers/issue-1.png");
		cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		assertEquals("Could not extract this issue.", ShadowToast.getTextOfLatestToast());
		assertFalse(issue.isExtracted());
		assertEquals("remote", issue.getStatus());
		// an issue whose book.json can't be read does not open
		issue.setUrl(PublisherServer.URL + "/issues/issue-1.zip");
		download(shelf, "issue-1");
		FileOutputStream book = new FileOutputStream(new File(AppConfiguration.getPrivateMagazineAssetPath("issue-1"), "book.json"));
		// Truncated JSON, so book.json cannot be parsed and no issue opens.
		book.write("{\"title\": ".getBytes("UTF-8"));
		book.close();
		cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		assertEquals("The issue could not be opened.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shelf).getNextStartedActivity());
	}
}
