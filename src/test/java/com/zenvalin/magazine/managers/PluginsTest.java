package com.zenvalin.magazine.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.anjlab.android.iab.v3.SkuDetails;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.views.IssueCellTest;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.models.Settings;
import com.zenvalin.magazine.utils.plugins.BakerPlugin;

import host.RunApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * J22: a plugin class named in the settings' "plugins" is created at the start and told of the
 * app's events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginsTest.App.class)
public class PluginsTest {

	/** The app, with settings whose "plugins" list names the recording plugin. */
	public static class App extends ApplicationManager {
		@Override
		public Settings getSettings() {
			Settings settings = super.getSettings();
			// getSettings may be called more than once; the name is added only if missing, so it
			// is listed once, and a null settings is passed on as it is
			if (settings != null && !settings.plugins.contains(RecordingPlugin.class.getName())) {
				settings.plugins.add(RecordingPlugin.class.getName());
			}
			return settings;
		}
	}

	public static class RecordingPlugin implements BakerPlugin {
		/**
		 * static, because the app creates its own plugin instance from the class name and the test
		 * reads the events here
		 */
		static final List<String> events = new ArrayList<>();

		public void onSplashActivityCreated(Activity activity) { events.add("splash"); }
		public void onShelfActivityCreated(Activity activity) { events.add("shelf"); }
		public void onIssueActivityCreated(Activity activity) { events.add("issue"); }
		public void onIssuePurchaseClicked(Issue issue) { events.add("purchase " + issue.getName()); }
		public void onIssueDownloadClicked(Issue issue) { events.add("download " + issue.getName()); }
		public void onIssueReadClicked(Issue issue) { events.add("read " + issue.getName()); }
		public void onIssueArchiveClicked(Issue issue) { events.add("archive " + issue.getName()); }
		public void onIssuePageOpened(Issue issue, String articleId, int articlePosition) { events.add("page " + articleId); }
		public void onSubscribeClicked(SkuDetails sku) { events.add("subscribe " + sku.productId); }
	}

	@Test
	public void aListedPluginIsToldOfTheEvents() throws Exception {
		// cleared before the app starts, since the plugin is told of the splash as soon as it is
		// created
		RecordingPlugin.events.clear();
		RunApp.host();
		Application app = RuntimeEnvironment.getApplication();
		// launching the splash adds "splash"
		RunApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		RunApp.preload();
		ShelfActivity shelf = (ShelfActivity) RunApp.launch(new Intent(app, ShelfActivity.class));
		RunApp.settle();
		// the first tap downloads the issue, the second reads it and starts the issue screen
		IssueCellTest.cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		IssueCellTest.cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		// launching the issue screen adds "issue"
		RunApp.launch(shadowOf(shelf).getNextStartedActivity());
		RunApp.settle();
		IssueCellTest.cell(shelf, "issue-1").itemView.findViewById(R.id.archiveButton).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RunApp.settle();
		// no purchase, page or subscribe event took place, so none is recorded
		assertEquals(Arrays.asList("splash", "shelf", "download issue-1", "read issue-1", "issue", "archive issue-1"), RecordingPlugin.events);
	}
}
