// Stand-in for Facebook's AppLinkData: hands over the deferred app link that a test has set, once,
// as the SDK hands over the link that led to the install; otherwise there is none. Like the SDK, it
// answers later, after the call has returned.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /** Test hook: the target of the deferred app link that the next fetch hands over. */
    public static Uri sDeferredTargetUri;

    private final Uri mTargetUri;

    private AppLinkData(Uri targetUri) {
        mTargetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
        final Uri targetUri = sDeferredTargetUri;
        sDeferredTargetUri = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.onDeferredAppLinkDataFetched(targetUri == null ? null : new AppLinkData(targetUri));
            }
        });
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }
}
