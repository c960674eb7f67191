// Stand-in for RxHttp's cache modes (the library is not served by any registry), written for this app's calls.
package rxhttp.wrapper.cache;

/**
 * RxHttp also has modes such as ONLY_CACHE.
 */
public enum CacheMode {
    /** Network only, nothing is cached (the default). */
    ONLY_NETWORK,
    /** Network first; when it fails, the last good answer to the same request. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
