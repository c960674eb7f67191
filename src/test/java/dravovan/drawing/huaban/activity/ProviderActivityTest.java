/*
 * Exercises ProviderActivity's lookup by app name. The name from the provider extra is queried at
 * launch, and the search field with its button queries again. A found record shows text starting
 * with the app name in #2E00E5, while an unknown name shows the not-filed message in #FF0606 with
 * a failure toast. Each test checks one outcome at launch and the other after a search, so the
 * result view must be rewritten in both directions.
 */
package dravovan.drawing.huaban.activity;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dravovan.drawing.huaban.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProviderActivityTest {

    @Test
    public void recordOfTheAppShowsInBlue() {
        ProviderActivity activity = open("绘画头像");
        // The result starts empty and is filled asynchronously, so wait for any text.
        TestSupport.idleUntil(() -> activity.result.getText().length() > 0);
        String text = activity.result.getText().toString();
        assertTrue(text, text.startsWith("App名称: 绘画头像"));
        assertTrue(text, text.contains("网站备案/许可证号:京ICP备2024000001号-1A"));
        assertEquals(Color.parseColor("#2E00E5"), activity.result.getCurrentTextColor());

        // A later search for a name with no record must replace the found record shown before.
        activity.search.setText("缺项应用");
        activity.qibSearch.performClick();
        TestSupport.idleUntil(() -> activity.result.getText().toString().equals("App未备案/备案号填写错误"));
        // The not-filed result is also accompanied by the failure toast.
        assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownNameShowsNotFiledInRedAndSearchAsksAgain() {
        ProviderActivity activity = open("无此应用");
        TestSupport.idleUntil(() -> activity.result.getText().length() > 0);
        assertEquals("App未备案/备案号填写错误", activity.result.getText().toString());
        assertEquals(Color.parseColor("#FF0606"), activity.result.getCurrentTextColor());
        assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());

        // Spaces around the name still find the record, so the input is matched as if trimmed.
        activity.search.setText(" 绘画头像 ");
        activity.qibSearch.performClick();
        TestSupport.idleUntil(() -> activity.result.getText().toString().startsWith("App名称: 绘画头像"));
        assertEquals(Color.parseColor("#2E00E5"), activity.result.getCurrentTextColor());
    }

    private static ProviderActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProviderActivity.class)
                .putExtra("provider", name);
        return Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
    }
}
