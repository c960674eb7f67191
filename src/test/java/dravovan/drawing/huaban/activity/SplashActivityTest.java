/*
 * Feeds SplashActivity config answers from a local HTTP server and checks the static AdConfig and
 * AdActivity fields it sets before handing over to MainActivity. setUp seeds those fields, and
 * tearDown clears setHuawei, restores the RxHttp base URL and stops the server. run() stores the
 * body the server will send, launches the activity and waits for it to finish. The handler counts
 * requests and keeps the last request body for the form check.
 */
package dravovan.drawing.huaban.activity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.ad.AdConfig;
import rxhttp.wrapper.param.RxHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;
    /**
     * These fields are volatile because the server's handler thread writes requests and form and
     * reads answer, while the test thread does the reverse.
     */
    private volatile int requests;
    private volatile String answer;
    private volatile String form;

    @Before
    public void setUp() {
        // The seeded values differ from what the tests expect afterwards, so each assertion shows
        // that the activity actually wrote the field.
        AdConfig.adClosed = false;
        AdConfig.adMode = 0;
        AdConfig.skipSplash = true;
        AdActivity.adInterval = 60 * 1000;
    }

    @After
    public void tearDown() {
        AdConfig.setHuawei(null);
        RxHttp.setBaseUrl(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void standInConfigIsAppliedThenMainOpens() {
        // No local server is started and the base URL is unchanged, so the configured server
        // answers and the null body is never sent.
        run(null);
        assertEquals(2, AdConfig.adMode);
        assertEquals(3 * 60 * 1000, AdActivity.adInterval);
        assertFalse(AdConfig.skipSplash);
        assertFalse(AdConfig.adClosed);
        // A log under this tag starting with the ad-load message shows that ad loading began.
        assertTrue(ShadowLog.getLogsForTag("广告TAG").stream().anyMatch(log -> log.msg.startsWith("开始加载广告")));
    }

    @Test
    public void adModeAndAdDelay() throws IOException {
        serve();
        for (String mode : new String[] {"1", "2", "3", "4", "5", "9"}) {
            run(config(0, "\"adMode\":\"" + mode + "\""));
            // Modes 1 to 5 are kept as given; "9" is not in "12345", so the expected mode becomes
            // 4.
            assertEquals(mode, "12345".contains(mode) ? Integer.parseInt(mode) : 4, AdConfig.adMode);
        }
        // The request body is a form that sends the app id as key.
        assertEquals("key=" + AdConfig.getAppId(), form);
        run(config(0, "\"adDelay\":\"2\""));
        // adDelay is taken in minutes: "2" gives 2 * 60 * 1000 = 120000 ms; the unparsable "soon"
        // leaves the earlier 120000 unchanged.
        assertEquals(120000, AdActivity.adInterval);
        run(config(0, "\"adDelay\":\"soon\""));
        assertEquals(120000, AdActivity.adInterval);
    }

    @Test
    public void skipSplashFalseOnlyWithZolOrMode3AndPassingCheck() throws IOException {
        serve();
        // skipSplash ends false with zol 1 or adMode 3 and stays true with adMode 2; once
        // setHuawei("1.5") is set, zol 1 no longer clears it.
        run(config(0, "\"zol\":\"1\""));
        assertFalse(AdConfig.skipSplash);
        run(config(0, "\"adMode\":\"3\""));
        assertFalse(AdConfig.skipSplash);
        run(config(0, "\"adMode\":\"2\""));
        assertTrue(AdConfig.skipSplash);
        AdConfig.setHuawei("1.5");
        run(config(0, "\"zol\":\"1\""));
        assertTrue(AdConfig.skipSplash);
    }

    @Test
    public void closeAdRules() throws IOException {
        serve();
        // With huawei "1.5" in obj, status "1" leaves ads open and status "0" closes them; a
        // code-500 reply leaves them open, and a top-level closeAd of 1 closes them whatever obj
        // holds.
        run(config(0, "\"status\":\"1\",\"huawei\":\"1.5\""));
        assertFalse(AdConfig.adClosed);
        run(config(0, "\"status\":\"0\",\"huawei\":\"1.5\""));
        assertTrue(AdConfig.adClosed);
        run("{\"code\":500,\"closeAd\":0}");
        assertFalse(AdConfig.adClosed);
        run(config(1, "\"adMode\":\"2\""));
        assertTrue(AdConfig.adClosed);
    }

    @Test
    public void errorsRetryTwiceThenGoOn() throws IOException {
        serve();
        // A body that is not JSON counts as a failure; three requests means the first try plus two
        // retries, after which run still requires MainActivity to open.
        run("<html>busy</html>");
        assertEquals(3, requests);
    }

    private static String config(int closeAd, String obj) {
        // Builds a code-200 reply around an obj fragment; for example, config(0, "\"zol\":\"1\"")
        // gives {"code":200,"closeAd":0,"vacation":4,"obj":{"zol":"1"}}.
        return "{\"code\":200,\"closeAd\":" + closeAd + ",\"vacation\":4,\"obj\":{" + obj + "}}";
    }

    private void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/queryConfigByKey", ex -> {
            requests++;
            // The whole request body is read before replying, and only the last request's body is
            // kept.
            form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        RxHttp.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void run(String json) {
        answer = json;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the activity finishes itself; its next started intent must then name
        // MainActivity.
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
