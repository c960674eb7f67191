package dravovan.drawing.huaban.util;

import android.app.Application;

import h.f.b.b;
import h.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientConfig {
    /**
     * This default client stays in place until initHttp replaces it.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
    public static void initHttp(Application application) {
        // Cookies persist in RxHttpCookie under the external cache directory.
        File file = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // Connect, read and write timeouts are all 10 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new h.f.e.a(file))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS);

        okHttpClient = builder.build();
        p.m(okHttpClient);
        p.p(true, true);
        // 缓存配置
        h.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000L, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        h.e_2.j("time");
    }



}
