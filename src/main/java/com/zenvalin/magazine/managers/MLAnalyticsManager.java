package com.zenvalin.magazine.managers;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;

/**
 * Sends analytics events to Mixpanel under the bundle's token.
 */
public class MLAnalyticsManager {

  private final MixpanelAPI mixpanel;

  public MLAnalyticsManager(Context context, String token) {
    // Mixpanel keeps one shared instance per context and token, so several managers with the same
    // token send through the same queue.
    mixpanel = MixpanelAPI.getInstance(context, token);
  }

  public void trackEvent(String eventName) {
    mixpanel.track(eventName);
  }

  public void trackEventWithProperties(String eventName, JSONObject properties) {
    mixpanel.track(eventName, properties);
  }

  /**
   * Starts timing the event; its next track carries the elapsed time.
   */
  public void timeEvent(String eventName) {
    mixpanel.timeEvent(eventName);
  }
}
