/*
 * Contract that ZenvalinWebView calls to turn page, modal and mp3 links into actions on the
 * hosting issue screen.
 */
package com.zenvalin.webview;

import com.zenvalin.magazine.activities.BaseActivity;

public abstract class IssueHostActivity extends BaseActivity {

  public abstract int getPageIndexForFilename(String filename);
  public abstract void navigateToPageIndex(int pageIndex);
  public abstract void openLinkInModal(String url);
  public abstract void playMp3(String url);
}
