// Stand-in for Google Play licensing's StrictPolicy.
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
