package com.zenvalin.magazine.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.zenvalin.magazine.R;

/**
 * Fragment that shows the notification preferences of res/xml/preferences
 */
public class SettingsFragment extends PreferenceFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This has to come before addPreferencesFromResource, so the preferences read and write the
    // "magazine.app" file and not the default one.
    getPreferenceManager().setSharedPreferencesName("magazine.app");
    addPreferencesFromResource(R.xml.preferences);
  }
}
