/*
 * Shows one web page, whose URL comes from the launching intent, in a WebView with a close button,
 * pull-to-refresh and a progress bar. onCreate binds the views, reads the intent extras,
 * configures the WebView and installs its clients, and starts the load only after all of that. The
 * WebViewClient shows the progress bar when the page follows a link and hides it when a page
 * finishes. An SSL error becomes a dialog whose cancel button cancels the request. The lifecycle
 * overrides pass pause, resume and destroy on to the WebView.
 */
package com.zenvalin.magazine.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvalin.magazine.R;

public class ModalActivity extends Activity {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.btnCloseModal)
    Button mClose;

    /**
     * Read from the launching intent in onCreate; it falls back to sensor orientation when the
     * extra is absent.
     */
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal);

        // Binding must follow setContentView, because mWebView and mClose are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        Intent intent = getIntent();
        // If the extra is missing, url is null and is still passed to loadUrl at the end of
        // onCreate.
        final String url = intent.getStringExtra("com.zenvalin.magazine.MODAL_URL");
        orientation = intent.getIntExtra("com.zenvalin.magazine.ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clearCache(true) also removes disk-cached files. finish then closes the
                // activity, and onDestroy later destroys the WebView.
                mWebView.clearCache(true);
                mWebView.destroyDrawingCache();
                finish();
            }
        });

        // Captured by the WebViewClient below, which hides it in onPageFinished and shows it again
        // in shouldOverrideUrlLoading.
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);

        // turn on useful stuff / needed
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes the WebView honour the page's viewport
        // settings and start zoomed out to the page width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // implement pull to refresh
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps running for 3000 ms before it is stopped and the page
                // reloaded. Each pull posts its own delayed runnable on the main thread, so two
                // pulls inside that window queue two reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        mWebView.reload();
                    }
                }, 3000);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            @SuppressLint("NewApi")
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the description is logged, and the parent call keeps the default handling.
                // NewApi is suppressed because this overload and WebResourceError exist only from
                // API 23.
                Log.e("WebViewClient", "Error Received = " + error.getDescription());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Starts as the generic invalid message, so a primary error that matches no case
                // below still gets a dialog. Example: an expired certificate reports SSL_EXPIRED
                // and selects the expired message.
                int descriptionId = R.string.NOTIFICATION_SSL_ERROR_INVALID;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_DATE_INVALID:
                        descriptionId = R.string.NOTIFICATION_SSL_ERROR_DATE_INVALID;
                        break;
                    case SslError.SSL_INVALID:
                        descriptionId = R.string.NOTIFICATION_SSL_ERROR_INVALID;
                        break;
                    case SslError.SSL_UNTRUSTED:
                        descriptionId = R.string.NOTIFICATION_SSL_ERROR_UNTRUSTED;
                        break;
                    case SslError.SSL_IDMISMATCH:
                        descriptionId = R.string.NOTIFICATION_SSL_ERROR_ID_MISMATCH;
                        break;
                    case SslError.SSL_EXPIRED:
                        descriptionId = R.string.NOTIFICATION_SSL_ERROR_EXPIRED;
                        break;
                    case SslError.SSL_NOTYETVALID:
                        descriptionId = R.string.NOTIFICATION_SSL_ERROR_NOTYET_VALID;
                        break;
                }
                // Only a cancel button is offered, so the only handler call made here is cancel(),
                // when that button is pressed.
                AlertDialog.Builder dialog = new AlertDialog.Builder(ModalActivity.this);

                dialog.setMessage(descriptionId);
                dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                dialog.create().show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page triggers is loaded in this same WebView, and returning
                // true tells the WebView the app has handled it. The bar shown here is hidden
                // again by onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
                    view.loadUrl(url);
                    return true;
                }
            });

        // The load is started last so the settings and clients above apply to the first page.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // super.onDestroy runs first, then the WebView is destroyed; it must not be used after
        // this.
        mWebView.destroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Asks the WebView to pause work such as animations while the activity is hidden; onResume
        // below reverses this.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        mWebView.onResume();
    }
}
