/*
 * Shows one magazine page in a ZenvalinWebView, with a page number and title indicator that fades
 * out once the page has loaded. Both the pager's visibility hint and onCreateView lead to
 * activate, which hides the web view and loads baseUrl. isViewVisible remembers a hint that
 * arrived before the view existed, and isLoaded gates later pause and resume calls. When loading
 * completes, the web view becomes visible again, the indicator fades and the hosting IssueActivity
 * rechecks network status.
 */
package com.zenvalin.magazine.fragments;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvalin.magazine.R;
import com.zenvalin.magazine.activities.IssueActivity;
import com.zenvalin.magazine.managers.ApplicationManager;
import com.zenvalin.magazine.models.Bundle;
import com.zenvalin.webview.ZenvalinWebView;
import com.zenvalin.webview.TokenParser;

/**
 * Fragment that contains the web view.
 */
public class WebViewFragment extends Fragment {

  private static final String ARG_BASE_URL = "base_url";
  private static final String ARG_PAGE_NUMBER = "page_number";
  private static final String ARG_PAGE_TITLE = "page_title";
  /**
   * Set when the pager marks this page visible and never reset to false. As a result, onCreateView
   * activates the page if it was ever shown.
   */
  private boolean isViewVisible = false;
  /**
   * Becomes true only in onPageLoaded and is never cleared in this class.
   */
  private boolean isLoaded = false;
  private Bundle bundle;

  private IssueActivity issueActivity;

  @BindView(R.id.webview) ZenvalinWebView mWebview;
  @BindView(R.id.page_indicator) LinearLayout mPageIndicator;
  @BindView(R.id.page_indicator_number) TextView mPageIndicatorNumber;
  @BindView(R.id.page_indicator_title) TextView mPageIndicatorTitle;

  /**
   * Base file path for loading html pages
   */
  private String baseUrl;

  /**
   * Current page number
   */
  private Integer pageIndex;

  public WebViewFragment() {
  }

  /**
   * pageNumber is zero-based; onCreateView displays pageNumber + 1.
   */
  public static WebViewFragment newInstance(String baseUrl, int pageNumber, String pageTitle) {
    WebViewFragment fragment = new WebViewFragment();
    android.os.Bundle args = new android.os.Bundle();
    args.putString(ARG_BASE_URL, baseUrl);
    args.putInt(ARG_PAGE_NUMBER, pageNumber);
    args.putString(ARG_PAGE_TITLE, pageTitle);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Does nothing until onCreateView has bound the views. Hiding the web view first keeps it blank
   * until onPageLoaded shows it again.
   */
  public void activate() {
    if (mWebview != null) {
      mWebview.setVisibility(View.GONE);
      loadPage(baseUrl);
    }
  }

  /**
   * Unboxes pageIndex, which is set only in onCreateView. A call made before that throws
   * NullPointerException.
   */
  public int getPageIndex() {
    return pageIndex;
  }

  public String getUrl() {
    return mWebview.getUrl();
  }

  public ZenvalinWebView getWebView() {
    return mWebview;
  }

  /**
   * With the token parser enabled, TokenParser turns path into HTML, which is loaded against
   * baseUrl so relative references resolve from there. Otherwise path is loaded directly as a URL.
   * Needs onCreateView to have set bundle and bound mWebview.
   */
  public void loadPage(String path) {

    if (bundle.isEnableTokenParser()){
      String tokenizedHtml = TokenParser.getInstance().parseTokens(path);
      mWebview.loadDataWithBaseURL(baseUrl, tokenizedHtml, "text/html; charset=UTF-8", null, null);
    } else {
      mWebview.loadUrl(path);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
    ButterKnife.bind(this, rootView);

    // bundle must be set before activate below, because loadPage reads it.
    bundle = ApplicationManager.getInstance().getBundle();
    baseUrl = getArguments().getString(ARG_BASE_URL);
    pageIndex = getArguments().getInt(ARG_PAGE_NUMBER);
    issueActivity = (IssueActivity) getActivity();

    // The number shown is the zero-based index plus one; for example, index 4 displays "5".
    mPageIndicatorNumber.setText(String.valueOf(pageIndex + 1));
    mPageIndicatorTitle.setText(getArguments().getString(ARG_PAGE_TITLE));

    // Add IssueActivity to the ZenvalinWebView
    mWebview.setIssueActivity(issueActivity);
    // When the web view reports a finished load, onPageLoaded reveals the view and fades the
    // indicator.
    mWebview.setOnLoadCompleteListener(new ZenvalinWebView.OnLoadCompleteListener() {
      @Override public void onLoadComplete(ZenvalinWebView view) {
        onPageLoaded();
      }
    });

    // Handles a visibility hint that arrived before the view existed, when activate would have
    // skipped the load.
    if (isViewVisible) {
      activate();
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void onPageLoaded() {
    isLoaded = true;

    // Undoes the GONE that activate set while the page was loading.
    if (mWebview.getVisibility() == View.GONE) {
      mWebview.setVisibility(View.VISIBLE);
    }

    triggerUIAnimation();

    issueActivity.handleNetworkStatus();
  }

  @Override
  public void onPause() {
    super.onPause();

    if (mWebview != null) {
      mWebview.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Only a page that is both visible and fully loaded resumes its web view here. Other pages
    // wait for setUserVisibleHint.
    if (getUserVisibleHint() && isLoaded) {
      mWebview.onResume();
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // Leaving the screen stops any page that is still loading and asks the activity to stop its
    // media player.
    mWebview.stopLoading();
    issueActivity.stopMediaPlayer();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (isVisibleToUser) {
      this.isViewVisible = true;

      // only run when the fragment is resumed and the page has not been loaded yet
      if (isResumed() && !isLoaded) {
        // A resumed page that has not loaded yet starts its first load here.
        activate();
      } else if (isResumed()) {
        // a loaded page that was paused when swiped out of view runs again
        mWebview.onResume();
      }
    } else {
      // Swiping away a loaded, resumed page pauses it through this fragment's own onPause, which
      // pauses the web view.
      if (isResumed() && isLoaded) {
        onPause();
      }
    }
  }

  public void triggerUIAnimation() {

    // Fades the indicator to transparent over 1000 ms. The fade is skipped when the indicator is
    // already fully transparent.
    if (mPageIndicator.getAlpha() > 0) {
      mPageIndicator.animate().alpha(0).setDuration(1000);
    }
  }

}
