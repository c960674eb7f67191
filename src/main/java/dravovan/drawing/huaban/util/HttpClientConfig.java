/*
 * Builds the app-wide OkHttp client and hands it to RxHttp, along with cookie storage, timeouts,
 * debug logging, a base URL and a response cache. initHttp has to run once with the Application
 * before RxHttp requests are made, because the client and base URL are set only here.
 */
package dravovan.drawing.huaban.util;

import android.app.Application;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import alm.fbqqwy.dbkwyh.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientConfig {
    /**
     * Private and written only in this class. initHttp replaces this plain default with the
     * configured client.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
    public static void initHttp(Application application) {
        // Cookies persist in a file in the app's external cache directory.
        File file = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // Connect, read and write timeouts are each 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(file))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);

        okHttpClient = builder.build();
        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);
        // Relative request paths resolve against the app server address setting.
        RxHttp.setBaseUrl(application.getString(R.string.server_url));
        // 缓存配置
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The cache is capped at 100 * 1000 bytes. With REQUEST_NETWORK_FAILED_READ_CACHE, a
        // request goes to the network first and reads the cache only when that fails. Excluding
        // the time key stops a changing time parameter from turning each request into a separate
        // cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }



}
