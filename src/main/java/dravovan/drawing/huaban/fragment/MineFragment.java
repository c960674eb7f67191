/*
 * Builds the user's settings page: a top bar, a feed ad in flFeed, and entries that open the
 * advice, privacy and provider screens. initView sets the personalized-ad icon from AdConfig's
 * stored flag. viewClick keeps that icon and the flag in step when the user taps it. All five
 * clickable entries go through viewClick, which dispatches on the clicked view's id.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dravovan.drawing.huaban.activity.AdviceActivity;
import dravovan.drawing.huaban.activity.PrivacyActivity;
import dravovan.drawing.huaban.activity.ProviderActivity;
import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.ad.AdFragment;

public class MineFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.tv_provider)
    TextView tvProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的").setTextColor(Color.BLACK);
        // The icon is set from the stored flag each time the view is built, because viewClick only
        // changes it on a tap.
        if(AdConfig.isPersonalizedAdEnabled())
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        else
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        showFeedAd(flFeed);
    }

    @OnClick({R.id.qib_advice, R.id.qib_private,R.id.qib_user, R.id.qib_user_notice, R.id.tv_provider})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_advice:
                startActivity(new Intent(activity, AdviceActivity.class));
                break;
            case R.id.qib_private:
                // The privacy and user entries both open PrivacyActivity; only the int argument
                // differs, 0 here and 1 for qib_user.
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_user_notice:
                // The toggle reads the current flag and writes its opposite, so icon, stored flag
                // and toast change together. For example, when the flag is true, the icon becomes
                // the closed one, false is stored, and the closed toast appears.
                if (AdConfig.isPersonalizedAdEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdConfig.setPersonalizedAdEnabled(false);
                    Toast.makeText(activity, "个性化广告已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdConfig.setPersonalizedAdEnabled(true);
                    Toast.makeText(activity, "个性化广告已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_provider:
                // The filing lookup is for this app's own name.
                Intent provider = new Intent(activity, ProviderActivity.class);
                provider.putExtra("provider", getString(R.string.app_name));
                startActivity(provider);
                break;
        }
    }

}
