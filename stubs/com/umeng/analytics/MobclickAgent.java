// Stand-in for Umeng's event API (com.umeng.umsdk:common), which fails bytecode verification under
// Robolectric. An analytics service, not rebuilt: events are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    /**
     * Ignored; in Umeng it picks automatic or manual page tracking.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, "");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + " " + label);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
