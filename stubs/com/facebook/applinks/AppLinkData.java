/*
 * Stand-in for the Facebook SDK's deferred app links. The service answers a fetch with the link it
 * holds for this install, or null; none is held unless setDeferredTargetUri was called. The
 * answer comes back on the main thread FETCH_MILLIS after the fetch, as a network reply would.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    public static final long FETCH_MILLIS = 100;
    private static Uri sDeferredTargetUri;
    private final Uri mTargetUri;

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private AppLinkData(Uri targetUri) {
        mTargetUri = targetUri;
    }

    public static void setDeferredTargetUri(Uri targetUri) {
        sDeferredTargetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        final Uri held = sDeferredTargetUri;
        // The answer comes on the main thread here; the SDK answers on a background thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(held == null ? null : new AppLinkData(held));
            }
        }, FETCH_MILLIS);
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }
}
