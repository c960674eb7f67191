/*
 * The static block creates the data folder when the class is first loaded, so any test that uses
 * TestSupport has it. idleUntil alternates 50 ms of looper clock with 10 ms of real sleep so other
 * threads can post work between rounds, while idleFor moves only the looper clock.
 */
package dravovan.drawing.huaban;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.ad.AdSdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the phone's data folder of the app, which ComicDatabase writes into, and
 * waiting for work that other threads (network, Glide, the ad stand-in) post to the main looper.
 */
public final class TestSupport {
    static {
        // mkdirs returns false when the folder exists; the result is ignored, so an existing
        // folder is fine.
        new File("/data/data/alm.fbqqwy.dbkwyh").mkdirs();
    }

    private TestSupport() {
    }

    /** Runs the main looper, clock included, until done holds; fails after 15 s of real time. */
    public static void idleUntil(BooleanSupplier done) {
        // The limit is real time: with at least 10 ms of sleep per round there are at most about
        // 1500 rounds, up to 75 s of looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out waiting", done.getAsBoolean());
    }

    /** Runs the main looper for the given milliseconds of its clock. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Ads run, past the first screen after splash, with the ad SDK stand-in started (it has no ad). */
    public static void adsOnWithNoAd() {
        AdConfig.adClosed = false;
        AdActivity.firstLaunch = true;
        AdSdk.init(new TTAdSdk.Callback() {
            public void success() {
            }

            public void fail(int code, String msg) {
            }
        });
    }
}
