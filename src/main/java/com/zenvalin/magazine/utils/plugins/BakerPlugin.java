package com.zenvalin.magazine.utils.plugins;

import android.app.Activity;

import com.anjlab.android.iab.v3.SkuDetails;
import com.zenvalin.magazine.models.Issue;

/**
 * Plugin interface to allow incorporation of third party modules handling Baker specific events.
 */
public interface BakerPlugin {

	/**
	 * When the splash activity is created, callback is triggered so the plugin can take over the rendering
	 * of the activity
	 *
	 * @param activity the splash screen activity
	 */
	void onSplashActivityCreated(Activity activity);

	/**
	 * When the shelf activity is created, callback is triggered so the plugin can take over the rendering
	 * of the activity
	 *
	 * @param activity the shelf activity
	 */
	void onShelfActivityCreated(Activity activity);

	/**
	 * When the issue activity is created, callback is triggered so the plugin can take over the rendering
	 * of the activity
	 *
	 * @param activity the issue activity
	 */
	void onIssueActivityCreated(Activity activity);

	/**
	 * Callback triggered when a user initiates a purchase of an issue from the shelf - can be used to register
	 * analytics or trigger pro-active events when a purchase is initiated.
	 *
	 * @param issue the issue associated with the purchase
	 */
	void onIssuePurchaseClicked(Issue issue);

	/**
	 * Callback triggered when a user initiates a download of an issue from the shelf - can be used to register
	 * analytics or trigger pro-active events when a download is initiated.
	 *
	 * @param issue the issue associated with the download
	 */
	void onIssueDownloadClicked(Issue issue);

	/**
	 * Callback triggered when a user initiates a read action of an issue from the shelf - can be used to register
	 * analytics or trigger events right before reading.
	 *
	 * @param issue the issue associated with the read action
	 */
	void onIssueReadClicked(Issue issue);

	/**
	 * Callback triggered when a user opens archive view for a specific issue - can be used to register
	 * analytics or trigger events right before viewing the article archive.
	 *
	 * @param issue the issue associated with the archive action
	 */
	void onIssueArchiveClicked(Issue issue);

	/**
	 * Callback triggered whenever an issue page is opened by user - can be used to register analytics for specific
	 * articles / pages.
	 *
	 * @param issue the issue currently being read
	 */
	void onIssuePageOpened(Issue issue, String articleId, int articlePosition);

	/**
	 * Callback triggered when a user initiates a subscription purchase
	 *
	 * @param sku the subscription sku
	 */
	void onSubscribeClicked(SkuDetails sku);
}
