/*
 * Shows an article from a bundled file in a web view. initView reads the article model from the
 * intent, reads its file text, and loadArticle reworks the HTML with Jsoup on a worker thread. The
 * result, or an error tip, is posted back through the top bar to the main thread. The loading
 * dialog stays up until one of those two posted tasks hides it.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.entity.ArticleModel;
import dravovan.drawing.huaban.util.AssetTextReader;
import dravovan.drawing.huaban.view.ProgressWebView;

public class DetailActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        // Callers must pass the model under the "model" key; its title and filePath are both used
        // right away.
        ArticleModel model = (ArticleModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        // The file is read here on the main thread; only parsing and rewriting move to the worker.
        String content = AssetTextReader.readAsset(model.filePath);
        loadArticle(content);
    }

    private void loadArticle(String content) {
        showLoading("加载中...");
        new Thread() {
            public void run() {
                super.run();
                try {
                    Document doc = Jsoup.parse(content);
                    Elements images = doc.getElementsByTag("img");
                    for (int i = 0; i < images.size(); i++) {
                        images.get(i).removeAttr("style");
                        // Inline styles are dropped and width set to 100% so each image scales to
                        // the web view width.
                        images.get(i).attr("width","100%").attr("height","auto");
                    }
                    Elements links = doc.getElementsByTag("a");
                    for (int i = 0; i < links.size(); i++) {
                        // Links keep their text but lose their target, so tapping them does not
                        // navigate.
                        links.get(i).removeAttr("href");
                    }
                    Elements replies = doc.getElementsByClass("reply-read");
                    // Every element with class reply-read is removed from the page.
                    if (replies != null) replies.remove();

                    String html = doc.html();

                    // Views may be touched only on the main thread, so the finished HTML is posted
                    // through the top bar's handler.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showTip(topBar, "加载失败，请重试！");
                        }
                    });
                }
            }
        }.start();
    }

    private void onBackClick(View view) {
        finish();
    }
}
