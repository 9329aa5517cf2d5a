package com.zenvalin.magazine.managers;

import android.app.Activity;
import android.util.Log;

import com.anjlab.android.iab.v3.SkuDetails;
import com.zenvalin.magazine.models.Issue;
import com.zenvalin.magazine.utils.plugins.BakerPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the plugins named in the settings and relays each plugin event to all of them.
 */
public class PluginManager {

  private static final String TAG = "PluginManager";
  private final List<BakerPlugin> plugins = new ArrayList<>();

  public PluginManager() {
    // Each entry must be a fully qualified class name of a BakerPlugin that has a public
    // no-argument constructor.
    for (String className : ApplicationManager.getInstance().getSettings().plugins) {
      try {
        plugins.add((BakerPlugin) Class.forName(className).newInstance());
      } catch (Exception e) {
        Log.e(TAG, "Could not create plugin " + className, e);
      }
    }
  }

  public void onSplashActivityCreated(Activity activity) {
    // Plugins are called in the order the settings list them. An exception from one plugin stops
    // the plugins after it, and the same holds for every relay method below.
    for (BakerPlugin plugin : plugins) {
      plugin.onSplashActivityCreated(activity);
    }
  }

  public void onShelfActivityCreated(Activity activity) {
    for (BakerPlugin plugin : plugins) {
      plugin.onShelfActivityCreated(activity);
    }
  }

  public void onIssueActivityCreated(Activity activity) {
    for (BakerPlugin plugin : plugins) {
      plugin.onIssueActivityCreated(activity);
    }
  }

  public void onIssuePurchaseClicked(Issue issue) {
    for (BakerPlugin plugin : plugins) {
      plugin.onIssuePurchaseClicked(issue);
    }
  }

  public void onIssueDownloadClicked(Issue issue) {
    for (BakerPlugin plugin : plugins) {
      plugin.onIssueDownloadClicked(issue);
    }
  }

  public void onIssueReadClicked(Issue issue) {
    for (BakerPlugin plugin : plugins) {
      plugin.onIssueReadClicked(issue);
    }
  }

  public void onIssueArchiveClicked(Issue issue) {
    for (BakerPlugin plugin : plugins) {
      plugin.onIssueArchiveClicked(issue);
    }
  }

  public void onSubscribeClicked(SkuDetails sku) {
    for (BakerPlugin plugin : plugins) {
      plugin.onSubscribeClicked(sku);
    }
  }
}
