// Stand-in for RxHttp (the library is not served by any registry), written for this app's calls.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;

/**
 * A form POST whose answer is parsed with Gson and delivered as an Observable.
 */
public class RxHttp {
    private static final String TAG = "RxHttp";
    private static volatile OkHttpClient client;
    private static boolean debug, segmentPrint;
    private static String baseUrl;

    private final String urlOrPath;
    private final List<String[]> fields = new ArrayList<>();

    RxHttp(String urlOrPath) {
        this.urlOrPath = urlOrPath;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
        RxHttp.segmentPrint = segmentPrint;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * A full http(s) URL, or a path resolved against the base URL.
     */
    public static RxHttpFormParam postForm(String urlOrPath) {
        return new RxHttpFormParam(urlOrPath);
    }

    public RxHttp add(String key, Object value) {
        fields.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    /**
     * Runs the call on Schedulers.io(); emits the parsed answer, or the error.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(fetch(), type))
                .subscribeOn(Schedulers.io());
    }

    private String fetch() throws IOException {
        HttpUrl url = resolve();
        FormBody.Builder form = new FormBody.Builder();
        for (String[] f : fields) {
            form.add(f[0], f[1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        boolean useCache = RxHttpPlugins.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                && RxHttpPlugins.getCacheDir() != null;
        File cacheFile = useCache ? new File(RxHttpPlugins.getCacheDir(), cacheKey(url)) : null;
        try {
            String body = execute(request);
            if (useCache) {
                writeCache(cacheFile, body);
            }
            return body;
        } catch (IOException e) {
            if (useCache && cacheFile.isFile()) {
                log("<-- cache " + url + " (" + e + ")");
                try (BufferedSource source = Okio.buffer(Okio.source(cacheFile))) {
                    return source.readUtf8();
                }
            }
            throw e;
        }
    }

    private HttpUrl resolve() {
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            return HttpUrl.get(urlOrPath);
        }
        if (baseUrl == null) {
            throw new IllegalStateException("No base URL for " + urlOrPath);
        }
        HttpUrl url = HttpUrl.get(baseUrl).resolve(urlOrPath);
        if (url == null) {
            throw new IllegalArgumentException("Bad path " + urlOrPath);
        }
        return url;
    }

    private String execute(Request request) throws IOException {
        OkHttpClient c = client;
        if (c == null) {
            c = client = new OkHttpClient();
        }
        if (debug) {
            StringBuilder sb = new StringBuilder("--> POST " + request.url());
            for (String[] f : fields) {
                sb.append('\n').append(f[0]).append('=').append(f[1]);
            }
            log(sb.toString());
        }
        try (Response response = c.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            log("<-- " + response.code() + " " + request.url() + "\n" + body);
            // A non-2xx status throws a plain IOException in this stub, where the library throws
            // its HttpStatusCodeException; being an IOException, it also falls back to the cache
            // in fetch.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return body;
        }
    }

    /**
     * The URL and form fields, less the excluded keys, hashed into a file name.
     */
    private String cacheKey(HttpUrl url) {
        HttpUrl.Builder b = url.newBuilder();
        StringBuilder sb = new StringBuilder();
        for (String key : RxHttpPlugins.getExcludeCacheKeys()) {
            b.removeAllQueryParameters(key);
        }
        sb.append(b.build());
        for (String[] f : fields) {
            if (!RxHttpPlugins.getExcludeCacheKeys().contains(f[0])) {
                sb.append('&').append(f[0]).append('=').append(f[1]);
            }
        }
        return ByteString.encodeUtf8(sb.toString()).md5().hex();
    }

    /**
     * Stores the answer, then drops the oldest answers while the folder is over its size.
     */
    private static synchronized void writeCache(File file, String body) {
        File dir = file.getParentFile();
        dir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(body);
        } catch (IOException e) {
            log("cache write failed: " + e);
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > RxHttpPlugins.getCacheMaxSize(); i++) {
            if (!files[i].equals(file)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    private static void log(String msg) {
        if (!debug) {
            return;
        }
        int step = segmentPrint ? 3000 : Math.max(msg.length(), 1);
        for (int i = 0; i < msg.length(); i += step) {
            Log.d(TAG, msg.substring(i, Math.min(msg.length(), i + step)));
        }
    }
}
