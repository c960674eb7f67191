/*
 * Checks which URL PrivacyActivity's WebView loads for type 0 and type 1. With the configured
 * server, the policy API yields remote pages. Pointing RxHttp at an unreachable port, or at a
 * local server whose body carries code 404, must make the activity fall back to the bundled asset
 * pages. tearDown restores the base URL from R.string.server_url and stops any server, because
 * setBaseUrl changes global state that later tests would otherwise inherit.
 */
package dravovan.drawing.huaban.activity;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.TestSupport;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        RxHttp.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void serverPageIsLoaded() {
        // Type 0 yields the privacy policy page and type 1 the user agreement page.
        assertEquals("https://policy.example/m/privacy_policy.html", open(0));
        assertEquals("https://policy.example/m/user_agreement.html", open(1));
    }

    @Test
    public void errorOrOtherCodeLoadsBundledPage() throws IOException {
        // Port 1 on loopback normally has no listener, so the request fails to connect.
        RxHttp.setBaseUrl("http://127.0.0.1:1/");
        assertBundled();
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The HTTP status is 200 while the JSON code is 404, so the fallback is driven by the
        // body's code field.
        server.createContext("/api/getPolicyInfo", ex -> {
            byte[] body = "{\"code\":404}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        RxHttp.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        assertBundled();
    }

    private static void assertBundled() {
        assertEquals("file:///android_asset/privacy_policy.html", open(0));
        assertEquals("file:///android_asset/user_agreement.html", open(1));
    }

    private static String open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // The load can follow the network answer, so wait until the shadow records a URL.
        TestSupport.idleUntil(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }
}
