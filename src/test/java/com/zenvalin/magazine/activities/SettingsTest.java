package com.zenvalin.magazine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.onesignal.OneSignal;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import host.RunApp;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void aNotificationPreferenceSetInSettingsIsTheOneANotificationReads() throws Exception {
		RunApp.host();
		Application app = RuntimeEnvironment.getApplication();
		RunApp.preload();
		Activity shelf = RunApp.launch(new Intent(app, ShelfActivity.class));
		RunApp.settle();
		shadowOf(shelf).clickMenuItem(R.id.action_settings);
		Activity settings = RunApp.launch(shadowOf(app).getNextStartedActivity());
		RunApp.settle();
		assertTrue(RunApp.texts(settings.getWindow().getDecorView()).containsAll(Arrays.asList(
				"Receive notifications", "Download new issues from notifications", "Download only over Wi-Fi")));

		ListView list = (ListView) settings.findViewById(android.R.id.list);
		// the preference is found by key, so the test does not depend on its place in the list;
		// the click turns Wi-Fi-only off
		for (int i = 0; i < list.getCount(); i++) {
			if (((Preference) list.getItemAtPosition(i)).getKey().equals(AppConfiguration.PREF_RECEIVE_NOTIFICATIONS_DOWNLOAD_ONLY_WIFI)) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
			}
		}
		RunApp.settle();
		// the shelf comes off the event bus first, so only the manager's reading of the
		// preferences is checked below
		EventBus.getDefault().unregister(shelf);

		// opening a notification reads the preferences into the manager; with Wi-Fi-only off a
		// download is allowed
		OneSignal.openNotification(new JSONObject());
		assertTrue(ApplicationManager.getInstance().receiveNotificationsDownload);
		assertFalse(ApplicationManager.getInstance().receiveNotificationsDownloadOnlyWifi);
		assertTrue(ApplicationManager.getInstance().canDownload);
	}
}
