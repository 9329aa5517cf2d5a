/*
 * Shows the app's info popup: a version line, a background image loaded with Glide, and a web view
 * that renders the bundle's info HTML with the app's asset stylesheet. The web view talks to its
 * page through Jockey and sends an "init" event with the app and user ids whenever a page finishes
 * loading. Links are kept inside the app by handing them to ModalActivity, except one URL that
 * ends the activity with a result asking for the shelf to be reloaded. ApplicationManager supplies
 * the bundle, settings and colours, and ButterKnife.bind must run before any view is used.
 */
package com.zenvalin.magazine.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.jockeyjs.Jockey;
import com.jockeyjs.JockeyImpl;
import com.zenvalin.magazine.R;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.magazine.utils.helper.ToolbarHelper;
import com.zenvalin.magazine.utils.settings.AppConfiguration;

import java.util.HashMap;
import java.util.Map;

public class InfoActivity extends BasePopupActivity {
    private static final String TAG = "InfoActivity";

    @BindString(R.string.SIDE_MENU_VERSION) String sVersion;

    @BindView(R.id.layout_container) RelativeLayout mLayoutContainer;
    @BindView(R.id.text_version) TextView mTextVersion;
    @BindView(R.id.infoWebView) WebView mWebView;
    @BindView(R.id.imageView) ImageView mImageView;

    Jockey jockey;
    Bundle bundle;


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        ButterKnife.bind(this);

        // SENSOR lets the popup rotate with the device; the same requested orientation is passed
        // to any modal opened from here.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // The bundle cached here feeds the HTML below; setupActionBar and setupImageView fetch it
        // again from ApplicationManager.
        bundle = ApplicationManager.getInstance().getBundle();
        setupActionBar();
        setupAction();
        setupImageView();


        // Setup the version number.
        String versionString = sVersion + " : 2.5.4";
        mTextVersion.setText(versionString);

        jockey = JockeyImpl.getDefault();

        // Configure the web view settings.
        WebSettings settings = mWebView.getSettings();
        // JavaScript has to stay on for the page side of the Jockey bridge to run.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");


        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, not just the first, so the page gets app_id and
                // user_id each time.
                Map<String, String> data = new HashMap<>();
                data.put("app_id", ApplicationManager.getInstance().getSettings().appId);
                data.put("user_id", AppConfiguration.getUserId());
                jockey.send("init", view, data);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if (url.equals("magazine://reload_shelf")) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("action", "reload_shelf");
                    // The caller receives RESULT_OK with an "action" extra of "reload_shelf".
                    setResult(RESULT_OK,returnIntent);
                    finish();
                    return false;
                } else {
                    // Returning true stops this web view from loading the link itself; it opens in
                    // ModalActivity instead.
                    openLinkInModal(url);
                    return true;
                }
            }
        };
        mWebView.setWebViewClient(client);
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        jockey.configure(mWebView);
        jockey.setWebViewClient(client);

        // setAcceptThirdPartyCookies exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        // Load the info text from the Bundle.
        String html = "<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD>";
        // The bundle's HTML goes inside the body as it is; with the asset base URL, the relative
        // style.css link loads from the app's assets folder.
        html += "<body>" + bundle.getAppInfoTabHtml() + "</body></HTML>";
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The close button may be absent from the layout; where present it finishes the activity.
     */
    @OnClick(R.id.button_close)
    @Optional
    public void closeButtonPressed(View view) {
        finish();
    }

    private void setupAction() {
        // On tablets, tapping the container closes the popup.
        if (AppConfiguration.getDeviceType().equals("tablet")) {
            // No null check is needed here because the container is a required binding, unlike on
            // the forgot-password screen.
            mLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_fast);
                }
            });
        }
    }

    // Setup the action bar.
    private void setupActionBar() {
        // With no support action bar, neither the custom title nor the colours are applied.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setCustomView(R.layout.custom_action_bar);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            // Colorize the action bar.
            ColorDrawable background = new ColorDrawable(ApplicationManager.getInstance().getBundle().getAppNavBackgroundColor());
            actionBar.setBackgroundDrawable(background);
            ToolbarHelper.colorizeActionbar(actionBar, ApplicationManager.getInstance().getBundle().getAppNavButtonColor(), this);

            // Set the action bar title.
            TextView titleView = (TextView) findViewById(R.id.action_bar_title);
            titleView.setText(getString(R.string.TITLE_ACTIVITY_INFO));
            titleView.setTextColor(ApplicationManager.getInstance().getBundle().getAppNavTitleColor());
        }
    }

    // Setup the modal (popup window) background image.
    private void setupImageView() {
        // The bundle supplies only the path; Glide loads the combined URL into the background
        // image without blocking this call.
        String imageUrl = "http://cdn.publisher.example/" + ApplicationManager.getInstance().getBundle().getAppModalBackgroundImage();

        Glide
                .with(this)
                .load(imageUrl)
                .into(mImageView);
    }

    // Open a link in a modal.
    public void openLinkInModal(String url) {
        // The modal receives the URL and this activity's requested orientation under the extra
        // keys shown.
        Intent modalIntent = new Intent(this, ModalActivity.class);
        modalIntent.putExtra("com.zenvalin.magazine.MODAL_URL", url);
        modalIntent.putExtra("com.zenvalin.magazine.ORIENTATION", getRequestedOrientation());
        startActivity(modalIntent);
    }
}
