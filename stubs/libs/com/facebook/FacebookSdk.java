// Stand-in for Facebook's SDK entry point: only notes that it was initialized.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean sInitialized;

    public static void setApplicationId(String applicationId) {
    }

    public static void sdkInitialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
