/*
 * Shows the privacy policy or the user agreement in a web view, picked by the "type" extra. Each
 * loader posts a form with a document key and the channel id, and gets results on the main thread
 * bound to this activity's lifecycle. A reply with code 200 loads the remote page. Any other code
 * or an error loads the matching bundled file. After every page finishes, two script calls put the
 * company name and app name into the page.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import dravovan.drawing.huaban.base.BaseActivity;
import dravovan.drawing.huaban.entity.ChannelIdConfig;
import dravovan.drawing.huaban.entity.PolicyInfoModel;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        // Without the extra the type is 0, which is the privacy policy.
        int type = getIntent().getIntExtra("type", 0);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the two script calls in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, remote or bundled; the page must define setCompany
                // and textModify, and the returned values are ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                // The app name is the same resource the storage paths in App use.
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        // Only 0 selects the privacy policy; 1 or any other value shows the user agreement.
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttp param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid", "alm.fbqqwy.dbkwyh");
        param.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers the callbacks on the main thread and disposes the request when
        // the activity ends, so the web view is not touched after finish.
        param.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // A successful request calls hideLoading twice, in onNext and then here.
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        hideLoading();
                        if (policyInfoModel.getCode() == 200) { // 返回成功
                            // The relative page address from the reply is appended to the base;
                            // the remote page is used only when the code is 200.
                            webView.loadUrl("https://policy.example/m/" + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        System.out.println("onError: " + throwable.getMessage());
                        // A network or parse failure shows the bundled privacy page, so the screen
                        // still shows text.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttp param = RxHttp.postForm("api/getPolicyInfo");
        // Same request as loadPrivacyPolicy except for this document key and the bundled user
        // agreement used as the fallback.
        param.add("umengid", "alm.fbqqwy.dbkwyh.UserRule");
        param.add("channelId", ChannelIdConfig.getValue());
        param.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyInfoModel policyInfoModel) {
                        System.out.println("onNext: " + policyInfoModel);
                        hideLoading();
                        if (policyInfoModel.getCode() == 200) { // 返回成功
                            webView.loadUrl("https://policy.example/m/" + policyInfoModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                });
    }


    private void onBackClick(View view) {
        finish();
    }

    // int type : 0=隐私政策，1=用户协议
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
