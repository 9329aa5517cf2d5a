/*
 * Shows the app's privacy policy, taken from the shared Bundle model, in a WebView inside a popup
 * activity. onCreate binds the views, styles the action bar with Bundle colors, sets up closing by
 * container click on tablets, and then loads the page. When a page finishes loading, a Jockey
 * "init" message passes the app id and user id to it. Every link the page tries to follow opens in
 * ModalActivity, so the WebView itself never navigates.
 */
package com.zenvalin.magazine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyImpl;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.utils.helper.ToolbarHelper;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Popup activity displaying the application Privacy Policy
 */
public class PrivacyAndPolicyActivity extends BasePopupActivity {
	private static final String TAG = "TermsAndPrivacyActivity";

	@BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
	@BindView(R.id.webView) WebView mWebView;

	Jockey jockey;

	/**
	 * ButterKnife.bind must follow setContentView so that the bound fields are set before the
	 * setup methods use them.
	 */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_and_policy);
		ButterKnife.bind(this);

		setupActionBar();
		setupAction();
		loadData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// android.R.id.home is the up arrow enabled in setupActionBar; pressing it finishes the
		// popup.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadData() {
		Bundle bundle = ApplicationManager.getInstance().getBundle();
		jockey = JockeyImpl.getDefault();
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("utf-8");

		WebViewClient webClient = new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs for each finished page load, so every page that completes in this WebView
				// gets its own init message.
				Map<String, String> data = new HashMap<>();
				data.put("app_id", ApplicationManager.getInstance().getSettings().appId);
				data.put("user_id", AppConfiguration.getUserId());
				jockey.send("init", view, data);
			}

			// Returning true stops the WebView from loading the URL itself, so every link is
			// handed to openLinkInModal.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				openLinkInModal(url);
				return true;
			}
		};

		mWebView.setWebViewClient(webClient);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		jockey.configure(mWebView);
		jockey.setWebViewClient(webClient);
		// setAcceptThirdPartyCookies exists only from API 21 (Lollipop), hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
		}

		String htmlData = "<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>"
				+ bundle.getAppPrivacyPolicy()
				+ "</body></HTML>";
		mWebView.loadDataWithBaseURL("file:///android_asset/", htmlData,"text/html", "utf-8", null);
	}

	/**
	 * Passes the URL and this activity's requested orientation to ModalActivity as extras.
	 */
	public void openLinkInModal(String url)
	{
		Intent i = new Intent(this, ModalActivity.class);
		i.putExtra("com.zenvalin.magazine.MODAL_URL", url);
		i.putExtra("com.zenvalin.magazine.ORIENTATION", getRequestedOrientation());
		startActivity(i);
	}

	/**
	 * Clicking the container closes the popup only when AppConfiguration reports a tablet. The
	 * container is a required binding, so it is not null here.
	 */
	private void setupAction() {
		if(AppConfiguration.getDeviceType().equals("tablet")){
			mLayoutContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
				}
			});
		}
	}

	/**
	 * Replaces the default title with custom_action_bar and colors its background, buttons and
	 * title from the Bundle. action_bar_title is looked up only after setCustomView. If there is
	 * no action bar, none of this runs.
	 */
	private void setupActionBar() {
		android.support.v7.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setCustomView(R.layout.custom_action_bar);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(ApplicationManager.getInstance().getBundle().getAppNavBackgroundColor()));
			ToolbarHelper.colorizeActionbar(actionBar, ApplicationManager.getInstance().getBundle().getAppNavButtonColor(), this);
			TextView tvTitle = (TextView) findViewById(R.id.action_bar_title);
			tvTitle.setText(getString(R.string.TITLE_ACTIVITY_PRIVACY));
			tvTitle.setTextColor(ApplicationManager.getInstance().getBundle().getAppNavTitleColor());
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@SuppressWarnings("UnusedParameters")
	@OnClick(R.id.button_close) @Optional
	public void closeButtonPressed(View view) {
		finish();
	}
}
