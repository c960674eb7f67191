/*
 * Builds MainActivity with ads on and checks its tab setup: four titled tabs over four pages of
 * fixed fragment classes, an empty banner, a pager that ignores a swipe, and tab selection that
 * still moves it.
 */
package dravovan.drawing.huaban;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dravovan.drawing.huaban.ad.AdConfig;
import dravovan.drawing.huaban.fragment.MineFragment;
import dravovan.drawing.huaban.fragment.Page1Fragment;
import dravovan.drawing.huaban.fragment.Page2Fragment;
import dravovan.drawing.huaban.fragment.VideoFragment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fourTabsOverUnswipeablePager() {
        AdConfig.adClosed = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second of looper time lets posted setup work settle.
        TestSupport.idleFor(1000);
        String[] titles = {"首页", "制作", "技巧", "我的"};
        Class<?>[] pages = {Page1Fragment.class, Page2Fragment.class, VideoFragment.class, MineFragment.class};
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.pager.getAdapter();
        assertEquals(4, activity.tabs.getTabCount());
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], activity.tabs.getTab(i).getText().toString());
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
        // Even with ads on, no banner view is attached after that second.
        assertEquals(0, activity.bannerView.getChildCount());

        long t = SystemClock.uptimeMillis();
        float w = activity.pager.getWidth(), y = activity.pager.getHeight() / 2f;
        // Nine events 10 ms apart: DOWN at 0.9 of the width, seven MOVEs stepping 0.1 left, UP at
        // 0.1; for example i = 4 is a MOVE at 0.5.
        for (int i = 0; i <= 8; i++) {
            activity.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
                    : i < 8 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, w * (0.9f - i * 0.1f), y, 0));
        }
        TestSupport.idleFor(1000);
        // A full right-to-left drag would turn a swipeable pager to page 1; staying on 0 shows
        // paging by touch is off.
        assertEquals(0, activity.pager.getCurrentItem());
        activity.tabs.selectTab(3);
        TestSupport.idleFor(1000);
        // Selecting tab 3 still moves the pager, so only touch paging is blocked.
        assertEquals(3, activity.pager.getCurrentItem());
    }
}
