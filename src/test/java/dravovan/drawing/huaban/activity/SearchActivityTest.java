/*
 * Checks that SearchActivity, given a title with no matching images, shows its empty view with the
 * no-result message.
 */
package dravovan.drawing.huaban.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alm.fbqqwy.dbkwyh.R;
import dravovan.drawing.huaban.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void noMatchShowsEmptyView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("title", "无此类");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // There is no condition to poll here, so a full second is allowed for the search to
        // complete.
        TestSupport.idleFor(1000);
        TextView empty = activity.findViewById(R.id.tv_empty);
        assertEquals("没有找到相关头像", empty.getText().toString());
        assertTrue(empty.isShown());
        // A count of 1 with no matches is what the empty state leaves in the adapter.
        assertEquals(1, activity.rv.getAdapter().getItemCount());
    }
}
