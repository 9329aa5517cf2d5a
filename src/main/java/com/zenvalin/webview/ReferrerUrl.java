/*
 * Wraps a link URL and moves its referrer query parameter into a numeric type, then answers
 * questions about the remaining URL's scheme, path and local file. The constructor parses and
 * normalizes once. If either step throws, url stays null and isValid returns false; the path and
 * scheme getters need a valid URL. toUri and getRawUrl give the input unchanged, while toString
 * gives the normalized form.
 */
package com.zenvalin.webview;

import android.net.Uri;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferrerUrl {

  private String rawUrl;
  private URL url;
  /**
   * The type is 0 when no recognised referrer is present, 1 for magazine, 2 for chrome, safari or
   * external, and 3 for WebView.
   */
  private int referrerType;

  public ReferrerUrl(String rawUrl) {
    this.rawUrl = rawUrl;
    try {
      url = new URL(rawUrl);
      normalizeUrl();
    } catch (MalformedURLException | UnsupportedEncodingException | IllegalArgumentException e) {
      url = null;
    }
  }

  private Map<String, String> parseQuery(URL url) throws UnsupportedEncodingException {
    Map<String, String> query = new LinkedHashMap<>();
    // This is called only when a query exists. Pairs without '=' are dropped. A repeated key keeps
    // its last value, at the position where the key first appeared.
    String[] pairs = url.getQuery().split("&");
    if (pairs.length > 0) {
      for (String pair : pairs) {
        int idx = pair.indexOf("=");
        if (idx > -1) {
          query.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
      }
    }
    return query;
  }

  private void normalizeUrl() throws UnsupportedEncodingException, MalformedURLException {
    referrerType = 0;
    if (url.getQuery() != null) {
      Map<String, String> query = parseQuery(url);
      String newQuery = "";
      for (Map.Entry<String, String> e : query.entrySet()) {
        if (e.getKey().equals("referrer")) {
          switch (e.getValue()) {
            case "magazine":
              referrerType = 1;
              break;
            case "chrome":
            case "safari":
            case "external":
              referrerType = 2;
              break;
            case "WebView":
              referrerType = 3;
              break;
            default:
              // do nothing
              break;
          }
        } else {
          // Every other parameter is re-encoded and kept in order. URLEncoder writes spaces as
          // '+', so the text can differ from the input.
          newQuery += URLEncoder.encode(e.getKey(), "UTF-8") + "=" + URLEncoder.encode(e.getValue(), "UTF-8") + "&";
        }
      }
      // This drops the trailing '&'. For example, "?a=1&referrer=chrome" becomes "?a=1". With
      // "?referrer=chrome" alone, newQuery stays empty and the whole "?..." part is removed.
      if(!newQuery.isEmpty()) {
        newQuery = "?" + newQuery.substring(0, newQuery.length() - 1);
      }
      // The URL is rebuilt by replacing the original query text, so the protocol, host and path
      // stay as parsed.
      url = new URL(url.toString().replace("?" + url.getQuery(), newQuery));
    }
  }

  public int getReferrerType() {
    return referrerType;
  }

  public boolean isValid() {
    return url != null;
  }

  public Uri toUri() {
    return Uri.parse(getRawUrl());
  }

  public String getRawUrl() {
    return rawUrl;
  }

  public boolean localFileExists() {
    return getLocalFile().exists();
  }

  public File getLocalFile() {
    return new File(url.getPath());
  }

  public String getFileName() {
    // This takes the text after the last slash: "/issue/page3.html" gives "page3.html", and a path
    // ending in '/' gives an empty name.
    return url.getPath().substring(url.getPath().lastIndexOf("/") + 1);
  }

  public boolean isFileScheme() {
    return url.getProtocol().equals("file");
  }

  @Override
  public String toString() {
    return url.toString();
  }
}
