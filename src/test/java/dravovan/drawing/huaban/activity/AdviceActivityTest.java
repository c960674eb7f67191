/*
 * Submits AdviceActivity's two fields through a fresh activity each time: whitespace in both gives
 * the 未输入内容 toast and keeps it open, while text in either field alone finishes it with 提交成功.
 */
package dravovan.drawing.huaban.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alm.fbqqwy.dbkwyh.R;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Test
    public void blankFieldsAreRefusedAndTextInEitherIsSent() {
        // A space, and a newline with a space: whitespace-only input must count as empty.
        AdviceActivity activity = submit(" ", "\n ");
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Each pair fills only one field, so either field alone is enough to send.
        for (String[] fields : new String[][] {{"画笔太细", ""}, {"", "qq 123"}}) {
            // Clears recorded toasts so the check sees this round's toast, not the one from
            // before.
            ShadowToast.reset();
            assertTrue(submit(fields[0], fields[1]).isFinishing());
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
    }

    private static AdviceActivity submit(String content, String content2) {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        activity.etContent.setText(content);
        activity.etContent2.setText(content2);
        View submit = activity.findViewById(R.id.btnSubmit);
        // Past ButterKnife's debouncer, whose static switch an earlier test may have left off.
        ((DebouncingOnClickListener) shadowOf(submit).getOnClickListener()).doClick(submit);
        return activity;
    }
}
