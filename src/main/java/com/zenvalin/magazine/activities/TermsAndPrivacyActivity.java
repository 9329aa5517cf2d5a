/*
 * Shows the bundle's terms of service text in a WebView inside a popup, styled by a stylesheet
 * from the app's assets. onCreate binds the views, styles the action bar from the bundle, adds the
 * tablet tap-to-close and then calls loadData. loadData configures the WebView, wires a Jockey
 * bridge and loads the HTML. When a page finishes loading, an init event carrying the app and user
 * ids is sent to the page through Jockey. Any link the page tries to follow opens in ModalActivity
 * instead.
 */
package com.zenvalin.magazine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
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

public class TermsAndPrivacyActivity extends BasePopupActivity {

    private static final String TAG = "TermsAndPrivacyActivity";

    @BindView(R.id.webView) WebView mWebView;
    @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;

    /**
     * JavaScript bridge shared by loadData and the WebViewClient callbacks; it is assigned in
     * loadData before the WebView loads anything.
     */
    Jockey jockey;

    /*
    * Private Methods
    * */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadData() {

        final Bundle bundle = ApplicationManager.getInstance().getBundle();

        jockey = JockeyImpl.getDefault();

        // JavaScript must be on for the Jockey bridge and page scripts. Zoom is turned off, and
        // overview mode fits the content to the view width.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);

        // disable zoom control
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);

        // initial scale
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        WebViewClient webClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // once the page has loaded, send the init event
                Map<String,Object> payload = new HashMap<>();
                // Payload for the page's init event: the app id from settings and the current user
                // id.
                payload.put("app_id",ApplicationManager.getInstance().getSettings().appId);
                payload.put("user_id", AppConfiguration.getUserId());
                jockey.send("init", view, payload);
            }

            // Returning true stops the WebView from navigating itself, so every link goes to a
            // modal instead.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLinkInModal(url);
                return true;
            }
        };

        mWebView.setWebViewClient(webClient);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        jockey.configure(mWebView);
        jockey.setWebViewClient(webClient);

        // from Lollipop on, tell the webview to accept third-party cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        final String mimeType = "text/html";
        final String encoding = "utf-8";
        // The head links style.css relatively, so it resolves against the assets base URL given to
        // loadDataWithBaseURL.
        final String head = "<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>";
        // The terms text is inserted between head and foot as is, so any HTML it contains is
        // rendered.
        final String body = bundle.getAppTermsOfService();
        final String foot = "</body></HTML>";
        final String html = head + body + foot;
        // The asset base URL is what lets the relative stylesheet link resolve.
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, mimeType, encoding, null);
    }

    private void setupAction() {
        // Only on tablets, a tap on the outer container closes the popup with a fade.
        if(AppConfiguration.getDeviceType().equals("tablet")){
            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TermsAndPrivacyActivity.this.finish();
                    TermsAndPrivacyActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                }
            });
        }
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        // Styling is skipped when the theme supplies no action bar.
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.custom_action_bar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(ApplicationManager.getInstance().getBundle().getAppNavBackgroundColor()));

            ToolbarHelper.colorizeActionbar(actionBar, ApplicationManager.getInstance().getBundle().getAppNavButtonColor(), this);

            TextView titleView = (TextView) findViewById(R.id.action_bar_title);
            titleView.setText(getString(R.string.TITLE_ACTIVITY_TERMS));
            titleView.setTextColor(ApplicationManager.getInstance().getBundle().getAppNavTitleColor());
            // Shows the up arrow, which onOptionsItemSelected handles by closing.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Action Methods
     * */
    @OnClick(R.id.button_close) @Optional
    public void closeButtonPressed(View v) {
        this.finish();
    }

    /**
     * Lifecycle Methods
     * */
    @Override protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_privacy);
        ButterKnife.bind(this);
        setupActionBar();
        setupAction();
        loadData();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow (android.R.id.home) just finishes this activity; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openLinkInModal(String url) {

        // Starts ModalActivity with the link and this activity's requested orientation as intent
        // extras.
        Intent modalIntent = new Intent(this, ModalActivity.class);
        modalIntent.putExtra("com.zenvalin.magazine.MODAL_URL", url);
        modalIntent.putExtra("com.zenvalin.magazine.ORIENTATION", getRequestedOrientation());
        startActivity(modalIntent);
    }

}
