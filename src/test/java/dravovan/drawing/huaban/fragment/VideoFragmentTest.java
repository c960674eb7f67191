/*
 * Robolectric test of the video page. It opens the main activity and moves its pager to page index
 * 2. It checks that the banner holds 10 videos and the list 30, with their first and last titles.
 * It then taps the first list row, checks the player intent that the tap starts, and starts the
 * player from that same intent to check its top bar title.
 */
package dravovan.drawing.huaban.fragment;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.activity.VideoPlayer;
import dravovan.drawing.huaban.adapter.VideoAdapter;
import dravovan.drawing.huaban.entity.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @Test
    public void bannerAndListFromAssetAndTapPlaysVideo() {
        TestSupport.adsOnWithNoAd();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        TestSupport.idleFor(100);
        // Assumes the fragment manager lists the pager's fragments in page order, so index 2 is
        // the page just selected; the cast fails if another fragment sits there.
        VideoFragment page = (VideoFragment) main.getSupportFragmentManager().getFragments().get(2);

        BannerAdapter<?, ?> banner = page.banner.getAdapter();
        // getRealCount counts only the data items, so any extra pages the banner adds for looping
        // are not counted.
        assertEquals(10, banner.getRealCount());
        assertEquals("线条练习1", ((VideoModel) banner.getData(0)).title);
        assertEquals("几何形体5", ((VideoModel) banner.getData(9)).title);
        List<VideoModel> list = ((VideoAdapter) page.rv.getAdapter()).getData();
        assertEquals(30, list.size());
        assertEquals("明暗关系1", list.get(0).title);
        assertEquals("速写技巧5", list.get(29).title);

        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so row 0
        // must be on screen by now.
        page.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // peekNextStartedActivity only looks and leaves the intent in place, so
        // getNextStartedActivity on the next line still receives it.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("明暗关系1", play.getStringExtra("title"));
        assertEquals("http://localhost:18080/media/video/3.mp4", play.getStringExtra("url"));

        // Building the player from the captured intent gives it the same title and url extras the
        // tap sent.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        QMUITopBarLayout topBar = player.findViewById(R.id.topBar);
        assertEquals("明暗关系1", topBar.getTitleView().getText().toString());
    }
}
