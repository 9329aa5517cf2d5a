package com.zenvalin.magazine.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyImpl;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * Popup that shows the bundle's app-info HTML in a WebView and opens every link in ModalActivity
 * instead of inside the popup.
 */
public class AppMessageActivity extends BasePopupActivity{
    private static final String TAG = "AppMessageActivity";

    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;

    @BindView(R.id.infoWebView)
    WebView mWebView;

    @Optional @OnClick(R.id.button_close)
    public void closeButtonPressed(View view) {
        finish();
    }

    Bundle bundle;

    Jockey jockey;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_message);
        ButterKnife.bind(this);

        // SENSOR lets the popup rotate freely, and openLinkInModal passes this requested
        // orientation on to ModalActivity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The bundle must be non-null here, because the HTML built at the end of onCreate
        // dereferences it.
        bundle = ApplicationManager.getInstance().getBundle();
        setupAction();

        // Jockey has to be assigned before the page loads, because onPageFinished sends through
        // it.
        jockey = JockeyImpl.getDefault();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        //setWebClient
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Sent as the "init" event after every page finish, so the page always receives
                // the app id and user id.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", ApplicationManager.getInstance().getSettings().appId);
                params.put("user_id", AppConfiguration.getUserId());

                jockey.send("init", view, params);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from navigating by itself, so every link,
                // same-page ones included, opens in the modal.
                openLinkInModal(url);
                return true;
            }
        };

        mWebView.setWebViewClient(client);

        mWebView.setBackgroundColor(Color.TRANSPARENT);

        jockey.configure(mWebView);
        jockey.setWebViewClient(client);

        // setAcceptThirdPartyCookies exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        //Load html
        String html = "<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + bundle.getAppInfoTabHtml() + "</body></HTML>";
        // The asset base URL makes the relative style.css load from the app's assets folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    /**
     * Only tablets close on a tap on the container; on phones the container does nothing.
     */
    private void setupAction() {
        if(AppConfiguration.getDeviceType().equals("tablet")) {
            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                }
            });
        }
    }

    public void openLinkInModal(String url) {
        Intent intent = new Intent(this, ModalActivity.class);
        intent.putExtra("com.zenvalin.magazine.MODAL_URL", url);
        intent.putExtra("com.zenvalin.magazine.ORIENTATION", getRequestedOrientation());
        startActivity(intent);
    }
}
