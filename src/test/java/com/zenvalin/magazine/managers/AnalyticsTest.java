package com.zenvalin.magazine.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.views.IssueCellTest;
import com.zenvalin.magazine.activities.ShelfActivity;

import host.RunApp;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J23: with a Mixpanel token in the bundle, the app start, the shelf's issues and the info screen
 * send analytics events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsTest.App.class)
public class AnalyticsTest {

	/** The app, started again after an earlier start cached a bundle that has a token. */
	public static class App extends ApplicationManager {
		@Override
		public void onCreate() {
			// writes the asset bundle, with a token added, where a cached bundle is read, before
			// the app starts
			try (InputStream in = getAssets().open("bundle.json")) {
				// the "\\A" delimiter makes the scanner return the whole asset as one token
				JSONObject bundle = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
				bundle.getJSONObject("properties").put("mixpanel_token", "cached-token");
				FileOutputStream out = openFileOutput("bundle.json", MODE_PRIVATE);
				out.write(bundle.toString().getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
				// onCreate cannot throw a checked exception, so any failure is rethrown unchecked
				throw new RuntimeException(e);
			}
			// the recorded events are static and kept between app starts, so they are cleared
			// before this start adds "Launch App"
			MixpanelAPI.sTrackedEvents.clear();
			super.onCreate();
		}
	}

	@Test
	public void eventsAreTrackedWithAToken() throws Exception {
		RunApp.host();
		RunApp.preload();
		ShelfActivity shelf = (ShelfActivity) RunApp.launch(new Intent(RuntimeEnvironment.getApplication(), ShelfActivity.class));
		RunApp.settle();
		// the first tap downloads the issue, the second reads it
		IssueCellTest.cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		IssueCellTest.cell(shelf, "issue-1").mActionButton.performClick();
		RunApp.settle();
		((NavigationView) shelf.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_about, 0);

		List<String> names = new ArrayList<>();
		for (MixpanelAPI.Event event : MixpanelAPI.sTrackedEvents) {
			names.add(event.name);
		}
		assertEquals(Arrays.asList("Launch App", "Download Issue", "Read Issue", "Open Info"), names);
		// the launch event carries the settings' app id
		assertEquals("zenvalin-demo", MixpanelAPI.sTrackedEvents.get(0).properties.getString("App ID"));
		// the third event, "Read Issue", carries the issue's title
		assertEquals("Spring Issue", MixpanelAPI.sTrackedEvents.get(2).properties.getString("Title"));
	}
}
