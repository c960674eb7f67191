/*
 * Opens DetailActivity on a bundled article passed as a Serializable extra, waits for its WebView
 * to receive HTML through loadDataWithBaseURL, and parses that HTML with Jsoup to check what was
 * kept and removed.
 */
package dravovan.drawing.huaban.activity;

import android.content.Intent;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.entity.ArticleModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Test
    public void articleIsShownCleaned() {
        ArticleModel model = new ArticleModel();
        model.title = "线条练习入门";
        model.filePath = "article/line_drawing.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("model", model);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // Polls until the shadow records a loadDataWithBaseURL call.
        TestSupport.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);

        Document doc = Jsoup.parse(web.getLastLoadDataWithBaseURL().data);
        assertTrue(doc.text().contains("画画从线条开始"));
        // Elements.attr reads the first matched img that has a width, which must be 100%.
        assertEquals("100%", doc.select("img").attr("width"));
        // One anchor survives, and the next check shows it has no href.
        assertEquals(1, doc.select("a").size());
        // Empty means no img keeps a style, no anchor keeps an href and no reply-read element
        // remains.
        assertTrue(doc.select("img[style], a[href], .reply-read").isEmpty());
    }
}
