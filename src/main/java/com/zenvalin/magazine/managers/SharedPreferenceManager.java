package com.zenvalin.magazine.managers;

/**
 * Saves and reads strings in the application's preferences.
 */
public class SharedPreferenceManager {

  private static SharedPreferenceManager instance;

  /**
   * Holds no state of its own; every read and write goes through ApplicationManager's preferences.
   */
  public static SharedPreferenceManager getInstance() {
    if (instance == null) {
      instance = new SharedPreferenceManager();
    }
    return instance;
  }

  public void saveStringWithKey(String key, String value) {
    ApplicationManager.getInstance().setPreferenceString(key, value);
  }

  public String getStringWithKey(String key) {
    return ApplicationManager.getInstance().getPreferenceString(key);
  }
}
