// Stand-in for JockeyJS's Jockey interface (app <-> WebView page event bridge); see JockeyImpl.
package com.jockeyjs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface Jockey {
    void configure(WebView webView);

    void setWebViewClient(WebViewClient client);

    void send(String type, WebView toWebView, Object withPayload);

    void on(String type, JockeyHandler... handlers);
}
