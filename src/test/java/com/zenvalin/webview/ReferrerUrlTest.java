package com.zenvalin.webview;

import static org.junit.Assert.*;

import org.junit.Test;

public class ReferrerUrlTest {

  @Test
  public void referrerIsReadAndDroppedFromTheQuery() {
    ReferrerUrl magazine = new ReferrerUrl("http://localhost/page.html?a=1&referrer=magazine&b=2");
    // magazine gives 1, chrome 2 and WebView 3, exactly as written; any other value gives 0.
    assertEquals(1, magazine.getReferrerType());
    assertEquals("http://localhost/page.html?a=1&b=2", magazine.toString());
    assertEquals(2, new ReferrerUrl("http://localhost/x.html?referrer=chrome").getReferrerType());
    assertEquals(3, new ReferrerUrl("http://localhost/x.html?referrer=WebView").getReferrerType());
    ReferrerUrl only = new ReferrerUrl("file:///data/issues/one/page2.html?referrer=external");
    assertEquals("file:/data/issues/one/page2.html", only.toString());
    assertEquals("page2.html", only.getFileName());
    assertTrue(only.isFileScheme());
    // Values that are already percent-encoded stay encoded and are not decoded into new
    // parameters.
    assertEquals("http://localhost/s.html?q=a%26b%3Dc", new ReferrerUrl("http://localhost/s.html?q=a%26b%3Dc&referrer=magazine").toString());
  }

  @Test
  public void aBadUrlIsNotValid() {
    assertFalse(new ReferrerUrl("not a url").isValid());
    // A lone % makes the URL invalid.
    assertFalse(new ReferrerUrl("http://localhost/x.html?off=50%").isValid());
    assertEquals(0, new ReferrerUrl("http://localhost/x.html?referrer=other").getReferrerType());
  }
}
