/*
 * A WebView for issue pages that configures itself on creation and routes link taps to
 * host-activity actions, app screens, mail, dial or browser intents. Routing in
 * shouldOverrideUrlLoading follows a fixed order: mp3 links, the disable flag, same-page links,
 * fixed action URLs, auth links, mailto and tel, then handling based on ReferrerUrl. When a
 * load-complete listener is set, each finished page runs a script that reports every iframe src
 * through the "Android" JavaScript bridge, which rewrites matching reader iframes. issueActivity,
 * the listener and the override flag come from setters and are read on each navigation.
 */
package com.zenvalin.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.IssueActivity;
import com.zenvalin.magazine.activities.ShelfActivity;
import com.zenvalin.magazine.activities.SigninActivity;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.managers.ValidationManager;
import com.zenvalin.magazine.models.Reader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenvalinWebView extends WebView {

  /**
   * While this is null, mp3 links are not intercepted, and valid ordinary links open in an
   * external viewer instead of the host screen.
   */
  private IssueHostActivity issueActivity = null;
  private OnLoadCompleteListener loadCompleteListener = null;
  private boolean disableUrlOverride = false;
  /**
   * pageWidth and pageSpacing are each multiplied by the page index in scrollToPage.
   */
  private int pageWidth = 16;
  private int pageSpacing = 158;

  public static void doNothing() {
  }

  /**
   * Posting runs loadUrl on the view's UI thread, so the JavaScript bridge can call this from its
   * own thread.
   */
  private void loadUrlAsync(final String url) {
    post(new Runnable() {
      @Override
      public void run() {
        loadUrl(url);
      }
    });
  }

  public ZenvalinWebView(Context context) {
    super(context);
    // isInEditMode is true inside layout editors, so settings and the bridge are applied only on a
    // device.
    if(!this.isInEditMode()) {
      configure();
    }
  }

  public ZenvalinWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if(!this.isInEditMode()) {
      configure();
    }
  }

  /**
   * Configures the webview.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void configure() {
    setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    // Cached copies are served even when expired, and the network is used only when nothing is
    // cached.
    getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    getSettings().setAppCacheEnabled(true);
    setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    getSettings().setDomStorageEnabled(true);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setSupportZoom(true);
    getSettings().setBuiltInZoomControls(true);
    getSettings().setDisplayZoomControls(false);
    getSettings().setDefaultTextEncodingName("utf-8");
    // Pages loaded from files cannot read other files or other origins through script. Local page
    // links go through shouldOverrideUrlLoading instead.
    getSettings().setAllowFileAccessFromFileURLs(false);
    getSettings().setAllowUniversalAccessFromFileURLs(false);
    getSettings().setLoadsImagesAutomatically(true);
    // setMixedContentMode exists only from Lollipop on; older versions keep the platform default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      getSettings().setLoadWithOverviewMode(true);
      getSettings().setUseWideViewPort(true);
    }
    // Page scripts see the bridge as window.Android. collectIframeUrls calls Android.getUrls, so
    // the two names must match.
    addJavascriptInterface(new IframeUrlBridge(getContext()), "Android");
    setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The iframe scan runs only when a listener is set, and it is requested before the
        // listener hears that the load finished.
        if (loadCompleteListener != null) {
          collectIframeUrls();
          loadCompleteListener.onLoadComplete(((ZenvalinWebView) view));
        }
      }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                        // mp3 links go to the host before any other rule, even while overriding is
                        // disabled.
                        if (url.endsWith(".mp3") && issueActivity != null){
                          issueActivity.playMp3(url);
                          return true;
                        }

                        // Returning false lets the WebView load the URL itself.
                        if (disableUrlOverride) {
                            return false;
                        }
                        
                        // A URL containing the current page URL, such as an anchor on the same
                        // page, loads in place.
                        if(webView.getUrl() != null && url.contains(webView.getUrl())){
                            return false;
                        }

                        // The action URLs are matched exactly, query included, and they use the
                        // static instance fields of IssueActivity and ShelfActivity. They do not
                        // return, so each matched URL continues down the rules and reaches
                        // ReferrerUrl. There the custom scheme does not parse as a java.net.URL,
                        // so the method returns true.
                        if(url.equals("zenvalin://action/itunes-review?referrer=Baker")){
                            IssueActivity.instance.finish();
                            ShelfActivity.instance.rateUs();
                        }

                        if(url.equals("zenvalin://action/subscriptions-dialog?referrer=Baker")){
                            IssueActivity.instance.finish();
                            ShelfActivity.instance.openSubscribeActivity();
                        }

                        if(url.equals("zenvalin://action/close-issue?referrer=Baker")){
                            IssueActivity.instance.finish();
                        }

                        if(url.equals("zenvalin://action/social-share?referrer=Baker")){
                            IssueActivity.instance.share();
                        }

                        // Only a URL whose host is exactly "auth" is consumed here; other URLs
                        // that merely contain the text continue below.
                        if (url.contains("auth")) {
                            Uri uri = Uri.parse(url);
                            String authEmail;
                            String authPassword;

                            // Any current session is logged out first, so the reader stays signed
                            // out if the checks below fail.
                            if ("auth".equals(uri.getHost())) {
                                if (Reader.getInstance().isUserSession()) {
                                    Reader.getInstance().logoutUser(IssueActivity.instance, false);
                                }
                                // The path must be /email/password. With fewer than two segments
                                // nothing is started, but the URL is still consumed by the return
                                // below.
                                List<String> pathSegments = uri.getPathSegments();

                                if (pathSegments != null && pathSegments.size() > 1) {
                                    authEmail = pathSegments.get(0);
                                    authPassword = pathSegments.get(1);

                                    // The credentials reach SigninActivity as one JSON string
                                    // extra, and only when both checks pass.
                                    if (ValidationManager.isValidEmail(authEmail) && ValidationManager.isValidLength(authPassword, 6)) {
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("email", authEmail);
                                            params.put("password", authPassword);
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }

                                        Intent i = new Intent(IssueActivity.instance, SigninActivity.class);
                                        i.putExtra("isRedeemCode", false);
                                        i.putExtra("isAccessFromIssue", true);
                                        i.putExtra("parameterLogin", params.toString());
                                        IssueActivity.instance.startActivity(i);

                                    }
                                }
                                return true;
                            }
                        }


                        // Builds a send intent from the mailto fields and lets the user pick the
                        // app; CC is added only when the link has one.
                        if (url.startsWith("mailto:")) {
                            MailTo mt = MailTo.parse(url);
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                            i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                            i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                            i.putExtra(Intent.EXTRA_CC, mt.getCc() != null ? new String[]{mt.getCc()} : null);
                            i.setType("message/rfc822");
                            getContext().startActivity(Intent.createChooser(i, "Send Email Using: "));
                        } else if (url.startsWith("tel:")) {
                            // Asks before opening the dialer. The dialer receives the original
                            // tel: URL, and ACTION_DIAL only fills in the number.
                            final String tel = url.replace("tel:", "");
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.ALERT_MESSAGE_TITLE)
                                    .setMessage("do you want to call this number : " + tel + "?")
                                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            try {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                intent.setData(Uri.parse(url));
                                                getContext().startActivity(intent);
                                            } catch (Exception ex) {
                                                // Failures to start the dialer, such as having no
                                                // app for ACTION_DIAL, are logged instead of thrown.
                                                Log.e("ZenvalinWebView", "error : " + ex.getMessage());
                                            }
                                        }
                                    })
                                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // user doesn't wants to call the new number

                                        }
                                    });
                            alertDialogBuilder.show();

                        } else {
                            // Every other URL goes through ReferrerUrl. One that does not parse is
                            // consumed by returning true, so nothing loads.
                            ReferrerUrl referrerUrl = new ReferrerUrl(url);
                            if (!referrerUrl.isValid()) {
                                return true;
                            }

                // If no issue activity is present, view the url externally
                if (issueActivity == null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, referrerUrl.toUri());
                    getContext().startActivity(browserIntent);
                    return true;
                }

                if (referrerUrl.isFileScheme()) {
                    // Attempt to navigate to the specified file name
                    int pageIndex = issueActivity.getPageIndexForFilename(referrerUrl.getFileName());
                    // -1 is the value the code treats as no page matching the file name.
                    if (pageIndex != -1) {
                        issueActivity.navigateToPageIndex(pageIndex);
                    }
                    // Referrer is WebView: let the webview load the file itself
                    else if (referrerUrl.getReferrerType() == 3) {
                        // The original URL is loaded, still carrying its referrer parameter.
                        webView.loadUrl(url);
                        return true;
                    }
                    // Open an existing local file in a modal
                    else {
                        if (referrerUrl.localFileExists()) {
                            issueActivity.openLinkInModal(referrerUrl.toString());
                            // This halts any load still in progress in this view once the modal
                            // takes the link.
                            webView.stopLoading();
                            return true;
                        }
                    }
                    // A file that is neither a known page nor present on disk is consumed without
                    // any action.
                    return true;
                }

                // Assume we are navigating to an external link of some kind
                // Handle http/s differently depending on the specified referrer type
                else {
                    // The browser receives the raw URL, while the modal receives the normalized
                    // one. For example, a link ending in "?referrer=chrome" reaches the browser
                    // with that parameter, but a link without a referrer opens in the modal.
                    switch (referrerUrl.getReferrerType()) {
                        // WebView: let the webview load the link itself
                        case 3:
                            return false;

                        // Chrome, Safari, External
                        // Present any links external to the webview with the specified referrer type
                        case 2:
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, referrerUrl.toUri());
                            issueActivity.startActivity(browserIntent);
                            return true;

                        // Magazine
                        default:
                            issueActivity.openLinkInModal(referrerUrl.toString());
                            return true;
                    }
                }
            }
            // mailto and tel links end here, so they are consumed as well.
            return true;
        }});
    }

    // Passes the src of every iframe on the page to the JavaScript bridge
  private void collectIframeUrls() {
    // The script joins the src of every iframe with commas and passes the result to getUrls. An
    // iframe without src adds an empty entry, so later entries still line up with the iframe
    // order.
    loadUrl( "javascript:(function()" +
        "{" +
        "var iframes = document.getElementsByTagName('iframe');" +
        "var urls = [];" +
        "for(var i=0; i < iframes.length; i++) " +
        "{" +
        "urls.push(iframes[i].src);" +
        "};" +
        "Android.getUrls(urls.toString());" +
        "})();"
    );
  }

  private class IframeUrlBridge {
    Context context;

    IframeUrlBridge(Context context) {
      this.context = context;
    }

    @JavascriptInterface
    public void getUrls(String urlList) {
      // A position in this list is the index of the same iframe in document order. The injected
      // script uses that index to pick the element.
      String[] urls = urlList.split(",");
      int index = 0;
      for(String url : urls) {
        if(url.length() > 0) {
          final Uri uri = Uri.parse(url);
          List<String> pathSegments = uri.getPathSegments();
          // The reader is only sent to the publisher's own reader host
          String readerHost = Uri.parse(ApplicationManager.getInstance().getSettings().readerProfileUrl).getAuthority();
          // Only paths that start /readers/iframe/[READER_EMAIL] on the reader profile host are
          // rewritten.
          if(pathSegments.size() > 2 && pathSegments.get(0).equals("readers") && readerHost.equals(uri.getAuthority())) {
            if(pathSegments.get(1).equals("iframe")) {
              if(pathSegments.get(2).equals("[READER_EMAIL]")) {
                String urlPath = uri.getPath();
                String readerPath;
                if(Reader.getInstance().isUserSession()) {
                  Reader reader = Reader.getInstance();
                  // Without a session, /readers/iframe/[READER_EMAIL]/[READER_AUTH_TOKEN] becomes
                  // /readers/iframe/anonymous/anonymous.
                  readerPath = urlPath.replace("[READER_EMAIL]", reader.email).replace("[READER_AUTH_TOKEN]", reader.token);
                } else {
                  readerPath = urlPath.replace("[READER_EMAIL]", "anonymous").replace("[READER_AUTH_TOKEN]", "anonymous");
                }
                // The new URL keeps only the scheme, the authority and the replaced path, so any
                // query or fragment of the old src is left out.
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(uri.getScheme());
                builder.encodedAuthority(uri.getEncodedAuthority());
                builder.path(readerPath);
                String javascript = "javascript:var iframe = document.getElementsByTagName('iframe')[" + index + "]; iframe.setAttribute('src', '" + builder.build() + "');";
                loadUrlAsync(javascript);
              }
            }
          }
        }
        // The index advances for empty entries too, so it keeps matching the iframe positions.
        index++;
      }
    }
  }

  /**
   * Allows navigation to a specific WebView position/page.
   * @param position
   */
  public void scrollToPage(int position) {
    // Scrolls horizontally by (pageWidth + pageSpacing) for each page: position 2 gives 2*16 +
    // 2*158 = 348.
    loadUrl("javascript:document.body.scrollLeft = " + (pageWidth * position + pageSpacing * position) + ";");
    // Sets the active class on the navigation list item at the given position and removes it from
    // all other items.
    loadUrl("javascript:(function(){var listItems = document.body.querySelectorAll('.navigation li');for(var i=0; i<listItems.length; i++) {if(i == " + position + "){listItems[i].classList.toggle('active', true);}else{listItems[i].classList.toggle('active', false);}}})();");
  }

  /**
   * If set to true the webview will not intercept navigation to any urls contained
   * within the webviews pages.
   * Setter method for disableUrlOverride.
   * @param disableUrlOverride
   */
  public void setDisableUrlOverride(boolean disableUrlOverride) {
    this.disableUrlOverride = disableUrlOverride;
  }

  public void setIssueActivity(IssueHostActivity issueActivity) {
    this.issueActivity = issueActivity;
  }

  public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
    loadCompleteListener = listener;
  }

  /**
   * Sets support zoom value in ZenvalinWebView to given value.
   * @param zoomSupport
   */
  public void setSupportZoom(boolean zoomSupport) {
    // Changes the zoom setting that configure enabled, and can be called after construction.
    getSettings().setSupportZoom(zoomSupport);
  }

  /**
   * Called from onPageFinished, only while a listener is set, just after the iframe scan is
   * requested.
   */
  public interface OnLoadCompleteListener {
    public void onLoadComplete(ZenvalinWebView view);
  }
}
