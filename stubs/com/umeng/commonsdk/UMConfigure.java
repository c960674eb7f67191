// Stand-in for Umeng's analytics setup (com.umeng.umsdk:common): the served SDK fails bytecode
// verification under Robolectric. An analytics service, not rebuilt: setup only writes to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMConfigure", "preInit " + appKey + " " + channel);
    }

    /**
     * deviceType and pushSecret are ignored; Umeng's init uses both.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + appKey + " " + channel);
    }
}
