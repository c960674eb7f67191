/*
 * Tests Page2Fragment's category list and search dialog on the main screen's second page. A
 * category tap opens ImageActivity, whose 3-column grid fills with 30 URLs; an item tap there
 * opens ImageDetailsActivity with the whole list and the tapped position. A keyword opens
 * SearchActivity listing matching URLs, while an empty keyword shows a toast and closes the dialog
 * without starting anything. search() fills and submits the dialog, and awaitStarted waits for and
 * consumes the next start.
 */
package dravovan.drawing.huaban.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.MainActivity;
import dravovan.drawing.huaban.TestSupport;
import dravovan.drawing.huaban.activity.ImageActivity;
import dravovan.drawing.huaban.activity.ImageDetailsActivity;
import dravovan.drawing.huaban.activity.SearchActivity;
import dravovan.drawing.huaban.adapter.ImageAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Page2FragmentTest {
    private MainActivity main;
    private Page2Fragment page;

    @Before
    public void setUp() {
        TestSupport.adsOnWithNoAd();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        TestSupport.idleFor(100);
        // Index 1 of the fragment manager's list is taken as the second page's fragment; the cast
        // fails if the order differs.
        page = (Page2Fragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void categoryTapOpensGridOf30AndImageTapOpensDetails() {
        // Position 1 of funList is the category whose title the assertion below expects.
        page.funList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = awaitStarted(main);
        assertEquals(ImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("动漫", started.getStringExtra("title"));

        ImageActivity grid = Robolectric.buildActivity(ImageActivity.class, started).setup().get();
        RecyclerView rv = grid.findViewById(R.id.rv);
        ImageAdapter adapter = (ImageAdapter) rv.getAdapter();
        // The grid fills asynchronously, so wait until all 30 entries are in.
        TestSupport.idleUntil(() -> adapter.getData().size() == 30);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Every entry fetches the same served image file.
        assertTrue(adapter.getData().stream().allMatch(u -> u.contains("/head/anime.png")));

        // Idling again lets the grid lay out position 4, so its view holder is not null.
        TestSupport.idleFor(100);
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent details = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the full list plus the index, as ImageDetailsActivityTest's
        // open() supplies it.
        assertEquals(adapter.getData(), details.getStringArrayListExtra("data"));
        assertEquals(4, details.getIntExtra("position", -1));
    }

    @Test
    public void searchKeywordOpensSearchListingMatches() {
        search("男");
        Intent started = awaitStarted(main);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("男", started.getStringExtra("title"));

        SearchActivity list = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        List<String> data = ((ImageAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter()).getData();
        // Waits for exactly six matching entries.
        TestSupport.idleUntil(() -> data.size() == 6);
        assertTrue(data.stream().allMatch(u -> u.contains("/head/boy.png")));
    }

    @Test
    public void emptyKeywordShowsMessageAndOpensNothing() {
        Dialog dialog = search("");
        // What is checked is an absence, so a fixed second is allowed to pass first.
        TestSupport.idleFor(1000);
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Null means no activity was started by the empty search.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private Dialog search(String keyword) {
        page.qibSearch.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, v -> v instanceof EditText)).setText(keyword);
        find(root, v -> v instanceof TextView && "搜索".contentEquals(((TextView) v).getText())).performClick();
        return dialog;
    }

    private static Intent awaitStarted(MainActivity activity) {
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first view, the root included, satisfying match, or null
     * when none does.
     */
    static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
