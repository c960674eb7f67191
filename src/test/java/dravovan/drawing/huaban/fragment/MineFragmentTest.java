/*
 * Opens MainActivity on tab 3 and checks MineFragment's entries. The personalised-ad button flips
 * AdConfig.isPersonalizedAdEnabled, swaps its icon and shows a toast, and each other entry starts
 * its screen with the expected extra. Clicks go through click(), which calls the bound listener's
 * doClick. opened() consumes each started intent in turn, so every check sees only its own intent.
 */
package dravovan.drawing.huaban.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.activity.AdviceActivity;
import dravovan.drawing.huaban.activity.PrivacyActivity;
import dravovan.drawing.huaban.activity.ProviderActivity;
import dravovan.drawing.huaban.ad.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MineFragment mine;
    private ShadowActivity main;

    @Before
    public void openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        main = shadowOf(activity);
        ((QMUITabSegment) activity.findViewById(R.id.tabs)).selectTab(3);
        // Idling after selecting tab 3 lets the fragment's view be created before it is used.
        TestSupport.idleFor(1000);
        // The test relies on getItem(3) returning the fragment that is shown, since its view
        // receives the clicks.
        mine = (MineFragment) ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager))
                .getAdapter()).getItem(3);
    }

    @Test
    public void personalisedAdSwitchTogglesStoredValueIconAndToast() {
        // The button starts with the open icon, so personalised ads begin enabled in each run.
        assertIcon(R.mipmap.icon_set_notice_open);
        click(R.id.qib_user_notice);
        assertFalse(AdConfig.isPersonalizedAdEnabled());
        assertIcon(R.mipmap.icon_set_notice_close);
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        click(R.id.qib_user_notice);
        assertTrue(AdConfig.isPersonalizedAdEnabled());
        assertIcon(R.mipmap.icon_set_notice_open);
        assertEquals("个性化广告已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirScreens() {
        opened(R.id.qib_advice, AdviceActivity.class);
        // The privacy entry sends type 0 and the user-agreement entry sends type 1, the types
        // PrivacyActivity maps to the two pages.
        assertEquals(0, opened(R.id.qib_private, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, opened(R.id.qib_user, PrivacyActivity.class).getIntExtra("type", -1));
        // The provider entry passes the app name that ProviderActivity looks up.
        assertEquals("绘画头像", opened(R.id.tv_provider, ProviderActivity.class).getStringExtra("provider"));
    }

    private Intent opened(int id, Class<?> type) {
        click(id);
        Intent intent = main.getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertIcon(int res) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
        // compared by resource id.
        assertEquals(res, shadowOf(mine.qib_user_notice.getDrawable()).getCreatedFromResId());
    }

    /** Past ButterKnife's debouncer, whose static switch an earlier test may have left off. */
    private void click(int id) {
        // The cast fails if the view's listener is not a ButterKnife DebouncingOnClickListener.
        View view = mine.getView().findViewById(id);
        ((DebouncingOnClickListener) shadowOf(view).getOnClickListener()).doClick(view);
    }
}
