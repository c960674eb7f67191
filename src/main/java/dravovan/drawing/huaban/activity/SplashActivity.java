/*
 * Decides at launch whether to show a splash ad and then opens MainActivity. initView resets
 * shared ad timing and requests remote config under one of two keys. The reply sets the static
 * AdConfig flags (adClosed, adMode, skipSplash) and AdActivity.adInterval. showMain then waits 500
 * ms and starts analytics and the ad SDK unless ads are closed; the SDK callback either loads a
 * splash ad into the container or moves on. SDK start failure, ad load or render errors and the
 * ad's close all call goToMainActivity, which finishes this screen without a transition animation.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.ad.AdSdk;
import dravovan.drawing.huaban.ad.AdSizeUtil;
import dravovan.drawing.huaban.base.BaseActivity;
import dravovan.drawing.huaban.entity.AdConfigModel;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Attempt counter shared by both config requests, of which initView starts one. Starting from
     * 1, it allows three attempts before showMain runs with AdConfig left as it was.
     */
    private int retryCount = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
    @Override
    protected void initView() {

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //已有任务被带到前台时直接结束，不再重复启动
            finish();
            return;
        }
        // Every new splash start zeroes AdActivity's shared load and show times and sets
        // firstLaunch, before any config arrives.
        AdActivity.lastShowTime = 0;
        AdActivity.lastLoadTime = 0;
        AdActivity.firstLaunch = true;
        // An app id of "1" or an empty splash code id takes the fixed-key request, which also
        // stores extra values from the reply; otherwise the request is keyed by the app id.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            requestAppConfig();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            requestAdConfig();
        }
    }

    /**
     * Clearing the container drops any splash ad view before finish, which runs without animation.
     */
    private void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void requestAdConfig() {
        // Records an analytics event carrying the app id before the request goes out.
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAppId());
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
                @Override
                public void onNext(AdConfigModel content) {
                    Log.i("广告TAG", "http--" + content.toString());
                    if (content.getCode() == 200) {
                        Map<String, String> obj = content.getObj();
                        if (obj != null) {
                            // The channel string resource names a key in the reply. A status of
                            // "0" together with that entry equal to "1.5" (in any case) closes
                            // ads. In this branch adClosed is only ever set to true, so an earlier
                            // true value stays.
                            if ("0".equals(obj.get("status"))
                                    && "1.5".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                AdConfig.adClosed = true;
                            }
                            if (content.getCloseAd() == 1) {
                                AdConfig.adClosed = true;
                            }
                            // The vacation value is the default, and an "adMode" of "1" through
                            // "5" overrides it, while anything else keeps it. For example,
                            // vacation 0 with adMode "3" gives 3, but adMode "7" leaves 0.
                            AdConfig.adMode = content.getVacation();
                            String adMode = obj.get("adMode");
                            if ("1".equals(adMode)) {
                                AdConfig.adMode = 1;
                            } else if ("2".equals(adMode)) {
                                AdConfig.adMode = 2;
                            } else if ("3".equals(adMode)) {
                                AdConfig.adMode = 3;
                            } else if ("4".equals(adMode)) {
                                AdConfig.adMode = 4;
                            } else if ("5".equals(adMode)) {
                                AdConfig.adMode = 5;
                            }
                            String adDelay = obj.get("adDelay");
                            if (!TextUtils.isEmpty(adDelay)) {
                                try {
                                    // Converts minutes to milliseconds: "5" gives 5 × 60 × 1000 =
                                    // 300000. Text that is not an integer is caught and leaves the
                                    // old interval, and values above 35791 overflow the int
                                    // product.
                                    AdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The splash ad loads only if zol is non-empty or adMode is 3, and
                            // AdConfig.checkConfig() also passes; otherwise skipSplash sends the
                            // SDK callback straight to MainActivity.
                            if (((!TextUtils.isEmpty(obj.get("zol"))) || AdConfig.adMode == 3)
                                    && AdConfig.checkConfig()) {
                                AdConfig.skipSplash = false;
                            } else {
                                AdConfig.skipSplash = true;
                            }
                        } else {
                            // Without an obj map, and in the non-200 branch below, only closeAd is
                            // read. adClosed is assigned either way, so any value other than 1
                            // sets it false.
                            AdConfig.adClosed = content.getCloseAd() == 1;
                        }
                    } else {
                        AdConfig.adClosed = content.getCloseAd() == 1;
                    }
                    showMain();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Errors retry the same request. After the third failure showMain still runs,
                    // so launch continues without fresh config.
                    if (retryCount > 2) {
                        showMain();
                    } else {
                        retryCount++;
                        requestAdConfig();
                    }
                }

                @Override
                public void onComplete() {
                }
            }
        );

    }

    private void initUmeng() {
        // Registers analytics under the channel resource and turns on automatic page collection.
        UMConfigure.init(this, AdConfig.UMENG_KEY, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    private void initAdSdk() {

        // Analytics and the ad SDK start only when ads are not closed; with ads closed the app
        // goes straight to MainActivity.
        if (!AdConfig.adClosed) {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            AdSdk.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // A failed SDK start marks ads closed in AdConfig and moves on through
                    // runOnUiThread, since goToMainActivity starts an activity and touches views.
                    AdConfig.adClosed = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");

                    // skipSplash false loads the splash ad; true goes straight to MainActivity.
                    if (!AdConfig.skipSplash) {
                        loadSplashAd();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }

                }
            });
        } else {
            goToMainActivity();
        }
    }

    private void loadSplashAd() {
        // Nothing is loaded until the SDK reports ready.
        if (!AdSdk.isReady())
            return;
        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Image and template sizes come from AdSizeUtil, with the template height derived from the
        // image height. All four values are logged and sent with the analytics event.
        int imgWidth = AdSizeUtil.getImageWidth(this);
        int imgHeight = AdSizeUtil.getImageHeight(this);
        float expressViewWidth = AdSizeUtil.getExpressWidth(this);
        //模板渲染尺寸
        float expressViewHeight = AdSizeUtil.getExpressHeight(this, imgHeight);
        Log.d("广告TAG", "loadSplashAd--" + expressViewWidth + "--" + expressViewHeight
                + "--" + imgWidth + "--" + imgHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId()
                + "_模块渲染尺寸：" + expressViewWidth + "*" + expressViewHeight + "-Image尺寸" + imgWidth + "*" + imgHeight);
        // The ad shows only after render success, and a load or render failure moves on to
        // MainActivity. The final argument, 5000, is the load timeout handed to the SDK.
        AdSdk.getInstance().createAdNative(this)
                .loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashLoadSuccess(final CSJSplashAd csjSplashAd) {

                        // Load success only records an event; the view is shown in
                        // onSplashRenderSuccess.
                        MobclickAgent.onEvent(SplashActivity.this,
                                "splash_load_success", "交互类型：" + csjSplashAd.getInteractionType());
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {

                        MobclickAgent.onEvent(SplashActivity.this, "splash_load_fail",
                                AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                        Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        MobclickAgent.onEvent(SplashActivity.this, "render_fail", csjAdError.getCode()
                                + ":" + csjAdError.getMsg());
                        Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                        goToMainActivity();
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        if (ad == null) {
                            return;
                        }
                        // The container is made visible before the SDK draws its view into it.
                        mSplashContainer.setVisibility(View.VISIBLE);
                        ad.showSplashView(mSplashContainer);
                        //设置SplashView的交互监听器
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                MobclickAgent.onEvent(SplashActivity.this, "render_success");
                                Log.d("广告TAG", "onAdShow");
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                MobclickAgent.onEvent(SplashActivity.this, "render_click");
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                // Closing the ad, whatever the close type i, ends the splash and
                                // opens MainActivity.
                                MobclickAgent.onEvent(SplashActivity.this, "render_close", "关闭类型:" + i);
                                goToMainActivity();
                            }
                        });
                    }
                }, 5000);
    }

    private void requestAppConfig() {
        // Uses a fixed key instead of the app id and, besides the ad settings, copies the app name
        // and five further named values from the reply into AdConfig.
        RxHttp request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "alm.fbqqwy.dbkwyh");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
                @Override
                public void onNext(AdConfigModel content) {

                    if (content.getCode() == 200) {
                        Map<String, String> obj = content.getObj();
                        if (obj != null) {
                            AdConfig.setAppName(obj.get("appName"));
                            AdConfig.setHuawei(obj.get("huawei"));
                            AdConfig.setVivo(obj.get("vivo"));
                            AdConfig.setXiaomi(obj.get("xiaomi"));
                            AdConfig.setOppo(obj.get("oppo"));
                            AdConfig.setThree(obj.get("three"));
                            // There is no status or channel check here, so closeAd of 1 is the
                            // only reply field that closes ads.
                            if (content.getCloseAd() == 1) {
                                AdConfig.adClosed = true;
                            }
                            // adMode, adDelay and skipSplash follow the same rules as in
                            // requestAdConfig.
                            AdConfig.adMode = content.getVacation();
                            String adMode = obj.get("adMode");
                            if ("1".equals(adMode)) {
                                AdConfig.adMode = 1;
                            } else if ("2".equals(adMode)) {
                                AdConfig.adMode = 2;
                            } else if ("3".equals(adMode)) {
                                AdConfig.adMode = 3;
                            } else if ("4".equals(adMode)) {
                                AdConfig.adMode = 4;
                            } else if ("5".equals(adMode)) {
                                AdConfig.adMode = 5;
                            }
                            String adDelay = obj.get("adDelay");
                            if (!TextUtils.isEmpty(adDelay)) {
                                try {
                                    AdActivity.adInterval = Integer.parseInt(adDelay) * 60 * 1000;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (((!TextUtils.isEmpty(obj.get("zol"))) || AdConfig.adMode == 3)
                                    && AdConfig.checkConfig()) {
                                AdConfig.skipSplash = false;
                            } else {
                                AdConfig.skipSplash = true;
                            }
                        } else {
                            AdConfig.adClosed = content.getCloseAd() == 1;
                        }
                    } else {
                        AdConfig.adClosed = content.getCloseAd() == 1;
                    }
                    showMain();
                }

                @Override
                public void onError(Throwable throwable) {
                    // Same three-attempt budget as requestAdConfig, counted in the shared
                    // retryCount.
                    if (retryCount > 2) {
                        showMain();
                    } else {
                        retryCount++;
                        requestAppConfig();
                    }
                }

                @Override
                public void onComplete() {

                }
            }
        );
    }

    /**
     * Last step of both config paths. A missing splash code id forces ads closed, then initAdSdk
     * runs 500 ms later on this thread's looper, which is the main thread because RxLife delivers
     * the callbacks there.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adClosed);
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adClosed = true;
        }
        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 500);
    }

    @Override
    public void finish() {
        // Applies to every finish of this screen, including the early exit when the task is
        // brought to front.
        super.finish();
        //activity跳转无动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android needs requestWindowFeature before content is added, so both window changes come
        // ahead of super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume call below so analytics can measure time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
