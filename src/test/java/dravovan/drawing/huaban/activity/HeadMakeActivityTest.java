/*
 * Drives the head-template flow end to end. It starts on the main screen's second pager page,
 * where tapping the Page2Fragment image opens HeadMakeActivity. Tapping the last template there
 * opens DrawImageActivity with that template's resource URI, and the editor built from that intent
 * must then load its image. Each stage builds the next activity from the intent the previous one
 * started, so the steps only work in this order.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.fragment.Page2Fragment;
import dravovan.drawing.huaban.util.PaletteLists;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadMakeActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so the ad state set by TestSupport.adsOnWithNoAd is in place
        // before MainActivity is built.
        TestSupport.adsOnWithNoAd();
    }

    @Test
    public void makerOpensEditorOnTappedTemplate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling after selecting page index 1 lets the Page2Fragment view be created before it is
        // searched for below.
        TestSupport.idleFor(300);
        // Every attached Page2Fragment gets the click; if none is attached, nothing starts and the
        // wait below never ends.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Page2Fragment) {
                ((Page2Fragment) f).getView().findViewById(R.id.iv).performClick();
            }
        }
        ShadowActivity shadow = shadowOf(main);
        // The start may be posted rather than immediate, so wait until one is queued; peek leaves
        // it for getNextStartedActivity to consume.
        TestSupport.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent maker = shadow.getNextStartedActivity();
        assertEquals(HeadMakeActivity.class.getName(), maker.getComponent().getClassName());

        HeadMakeActivity make = Robolectric.buildActivity(HeadMakeActivity.class, maker).setup().get();
        RecyclerView rv = make.findViewById(R.id.rv);
        assertEquals(12, rv.getAdapter().getItemCount());
        // Position 11 is the last of the 12 templates and must be scrolled into view, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        rv.scrollToPosition(11);
        TestSupport.idleFor(100);
        rv.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent edit = shadowOf(make).getNextStartedActivity();
        assertEquals(DrawImageActivity.class.getName(), edit.getComponent().getClassName());
        String path = edit.getStringExtra("file_path");
        // The expected path is the package resource URI prefix plus getHeadIcons().get(11), the
        // same list index as the tapped position.
        assertEquals("android.resource://alm.fbqqwy.dbkwyh/" + PaletteLists.getHeadIcons().get(11), path);

        DrawImageActivity editor = Robolectric.buildActivity(DrawImageActivity.class, edit).setup().get();
        ImageView image = editor.findViewById(R.id.image_edit);
        // Passes once the editor has decoded the URI into a drawable.
        TestSupport.idleUntil(() -> image.getDrawable() != null);
    }
}
