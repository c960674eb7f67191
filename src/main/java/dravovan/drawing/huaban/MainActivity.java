/*
 * Main screen: four pages in a pager that cannot be swiped, a tab bar that switches between them,
 * and an optional banner ad at the bottom. initView builds the tabs first, then the pages, then
 * binds the bar to the pager, so tab i selects page i. The order of fragments in setupPager and of
 * addTab calls in setupTabs must therefore match. The banner step is skipped entirely when ads are
 * switched off.
 */
package dravovan.drawing.huaban;

import alm.fbqqwy.dbkwyh.R;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.ad.AdManager;
import dravovan.drawing.huaban.base.BaseFragment;
import dravovan.drawing.huaban.fragment.MineFragment;
import dravovan.drawing.huaban.fragment.Page1Fragment;
import dravovan.drawing.huaban.fragment.Page2Fragment;
import dravovan.drawing.huaban.fragment.VideoFragment;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.tabs)
    QMUITabSegment tabs;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Fade animation applied as this screen opens.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setupTabs();
        setupPager();
        setupBanner();
    }

    /**
     * 适配器
     */
    private class PageAdapter extends FragmentPagerAdapter {
        /**
         * Same list that setupPager fills; its order is the page order.
         */
        private List<BaseFragment> fragments;

        /**
         * 适配器构造函数
         *
         * @param fm        fragment管理
         * @param fragments Fragment列表
         */
        public PageAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // Returns the instance built in setupPager instead of creating a new fragment per
            // call.
            return fragments.get(i);
        }
    }

    private void setupPager() {
        // 选项卡Fragment集合
        fragments = new ArrayList<>();
        // Index 0 to 3 here must line up with tab1 to tab4 in setupTabs, because the tab bar
        // selects pages by position.
        fragments.add(new Page1Fragment());
        fragments.add(new Page2Fragment());
        fragments.add(new VideoFragment());
        fragments.add(new MineFragment());

        // 绑定适配器
        PageAdapter adapter = new PageAdapter(
                getSupportFragmentManager(),
                fragments
        );
        pager.setAdapter(adapter);
        // 禁用滑动
        pager.setSwipeable(false);
        // With false, tab titles are not taken from the adapter, so the tabs added in setupTabs
        // stay and a tap on one moves the pager to the same index.
        tabs.setupWithViewPager(pager, false);
    }

    private void setupTabs() {
        // One builder is reused for all four tabs, so the style set here carries into each build
        // call and each tab only replaces its drawables and text.
        QMUITabBuilder builder = tabs.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        // Normal and selected text use the same size, and with icon scale 1.0 selection changes
        // only the drawables.
        builder.setTextSize(
                QMUIDisplayHelper.sp2px(this, 13),
                QMUIDisplayHelper.sp2px(this, 13)
        );
        builder.setAllowIconDrawOutside(false);

        QMUITab tab1 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setText("首页")
                .setAllowIconDrawOutside(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab tab2 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setText("制作")
                .setAllowIconDrawOutside(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab tab3 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setText("技巧")
                .setAllowIconDrawOutside(false)
                .skinChangeWithTintColor(false)
                .build(this);

        // The fourth tab uses the tab5 drawables.
        QMUITab tab4 = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab5_sel))
                .setText("我的")
                .setAllowIconDrawOutside(false)
                .skinChangeWithTintColor(false)
                .build(this);

        tabs.addTab(tab1);
        tabs.addTab(tab2);
        tabs.addTab(tab3);
        tabs.addTab(tab4);

        // Refreshes the bar after all four addTab calls so it lays out the new tabs.
        tabs.notifyDataChanged();
    }

    private HashMap<Integer, BaseFragment> fragmentMap = new HashMap<>();

    private void setupBanner() {
        // With ads off the banner container stays empty and no ad manager is attached.
        if (AdConfig.adClosed) // 不展示广告
            return;

        // Only for platform 2 is the shared ad manager attached to this activity with auto show
        // off, before the banner request below.
        if (AdConfig.adPlatform == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.attach(this);
            adManager.setAutoShow(false);
        }
        showBanner(bannerView);
    }
}
