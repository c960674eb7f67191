/*
 * Holds ad settings as static state read across the app: the fixed SDK ids, the flags adClosed,
 * adMode and skipSplash, and the per-store entries fed through their setters. checkConfig compares
 * the entry for the channel string resource against the installed version name. The
 * personalised-ad choice lives in the SharedPreferences file "ad_config", so it outlives the
 * process. All other values reset at each process start.
 */
package dravovan.drawing.huaban.ad;

import alm.fbqqwy.dbkwyh.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import dravovan.drawing.huaban.App;

/**
 * Ad settings: the fixed ids, and what SplashActivity reads from the remote config.
 */
public class AdConfig {
    /**
     * AdActivity and AdFragment check this before every ad; true turns all their ads off.
     */
    public static boolean adClosed;
    public static int adMode;
    public static boolean skipSplash;
    /**
     * The platform whose SDK the app uses: 1 for the one in com.bytedance.sdk.openadsdk.
     */
    public static final int adPlatform = 1;
    public static final String UMENG_KEY = "64f0c1a2b2f6fa00ba8e1c3d";

    private static final String APP_ID = "5380101";
    private static final String SPLASH_CODE_ID = "888000101";
    static final String BANNER_CODE_ID = "888000102";
    static final String FEED_CODE_ID = "888000103";
    static final String INTERSTITIAL_CODE_ID = "888000104";

    private static final String PREFS = "ad_config";
    private static final String KEY_PERSONALIZED = "personalized_ad";

    // Per-store entries from the remote config; an entry equal to the version marks a build
    // under that store's review.
    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    public static String getAppId() {
        return APP_ID;
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    public static void setAppName(String value) {
        appName = value;
    }

    public static void setHuawei(String value) {
        huawei = value;
    }

    public static void setVivo(String value) {
        vivo = value;
    }

    public static void setXiaomi(String value) {
        xiaomi = value;
    }

    public static void setOppo(String value) {
        oppo = value;
    }

    public static void setThree(String value) {
        three = value;
    }

    /**
     * Passes unless the entry of this build's channel equals this build's version name.
     */
    public static boolean checkConfig() {
        App app = App.getInstance();
        String entry;
        // Any channel other than the four named ones uses the entry set through setThree.
        switch (app.getString(R.string.channel)) {
            case "huawei":
                entry = huawei;
                break;
            case "vivo":
                entry = vivo;
                break;
            case "xiaomi":
                entry = xiaomi;
                break;
            case "oppo":
                entry = oppo;
                break;
            default:
                entry = three;
        }
        // For example, channel "vivo" with vivo entry "1.2.0" and version "1.2.0" gives false. A
        // null entry, not yet set, gives true. Case is ignored.
        return entry == null || !entry.equalsIgnoreCase(getVersionName(app));
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Stored on the phone; on until the user turns it off.
     */
    public static boolean isPersonalizedAdEnabled() {
        // Gives true when nothing has been stored yet.
        return prefs().getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        prefs().edit().putBoolean(KEY_PERSONALIZED, enabled).apply();
    }

    private static SharedPreferences prefs() {
        // Goes through App.getInstance, so every preference call needs the App instance to exist.
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
