// Stand-in for RxHttp's plugins (the library is not served by any registry), written for this app's calls.
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rxhttp.wrapper.cache.CacheMode;

/**
 * Global cache settings read by RxHttp.
 */
public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static Set<String> excludeKeys = Collections.emptySet();

    private RxHttpPlugins() {
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeKeys = new HashSet<>(Arrays.asList(keys));
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public static long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    public static Set<String> getExcludeCacheKeys() {
        return excludeKeys;
    }
}
