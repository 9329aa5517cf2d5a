// Stand-in for JockeyJS's JockeyImpl: a small bridge. send() dispatches a DOM CustomEvent named by the
// type on the page's document, with the payload's JSON as its detail; the page sends events to the app
// with JockeyBridge.send(type, json), which reach the handlers registered by on(type, ...).
package com.jockeyjs;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JockeyImpl implements Jockey {
    private final Map<String, List<JockeyHandler>> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WebView mWebView;

    public static Jockey getDefault() {
        return new JockeyImpl();
    }

    @Override
    public void configure(WebView webView) {
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "JockeyBridge");
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    @Override
    public void send(String type, WebView toWebView, Object withPayload) {
        Object json = withPayload instanceof Map ? new JSONObject((Map) withPayload) : withPayload;
        toWebView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(type)
                + ", {detail: " + json + "}))", null);
    }

    @Override
    public void on(String type, JockeyHandler... handlers) {
        mHandlers.put(type, Arrays.asList(handlers));
    }

    /** Called by the page's script; the handlers run on the main thread. */
    @JavascriptInterface
    public void send(final String type, String json) {
        final Map<Object, Object> payload = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                payload.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // not a JSON object: the handlers get an empty payload
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<JockeyHandler> handlers = mHandlers.get(type);
                if (handlers != null) {
                    for (JockeyHandler handler : handlers) {
                        handler.doPerform(payload);
                    }
                }
            }
        });
    }
}
