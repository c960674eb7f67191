/*
 * Tests the consent dialog that StartActivity shows first. Agreeing starts SplashActivity,
 * finishes the activity and is stored in the protocol preferences, so a second launch shows no new
 * dialog. The two clickable spans open PrivacyActivity with type 1 or 0, and refusing finishes the
 * activity without starting anything. Preferences are cleared before each test so that the dialog
 * appears.
 */
package dravovan.drawing.huaban.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dravovan.drawing.huaban.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void clearConsent() {
        // commit rather than apply, so the clear is written before the activity reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("protocol", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    @Test
    public void agreeOpensSplashAndIsRemembered() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing starts while the dialog is waiting for an answer.
        assertNull(shadowOf(first).getNextStartedActivity());
        find(dialog.getWindow().getDecorView(), "同意").performClick();
        // idleFor(0) runs whatever the click posted to the main looper.
        TestSupport.idleFor(0);
        assertSplash(first);

        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The latest dialog is still the first test's dialog, so the second launch showed none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertSplash(again);
    }

    @Test
    public void linksOpenAgreementAndPolicyThenRefuseFinishes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With null text, find returns the first TextView containing 《, which is the dialog text
        // holding the links.
        TextView text = find(dialogView(), null);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            // The span's own text decides the expected type: 《用户协议》 gives 1 and the other span
            // gives 0.
            String word = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
            // Calling onClick directly avoids having to locate the span on screen.
            span.onClick(text);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(word.equals("《用户协议》") ? 1 : 0, next.getIntExtra("type", -1));
        }
        // Following the links leaves the activity open until a choice is made.
        assertFalse(activity.isFinishing());
        find(dialogView(), "不同意").performClick();
        TestSupport.idleFor(0);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void assertSplash(StartActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The TextView showing text, or with text null the one with the links. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Null matches any text containing 《; otherwise the whole text must equal the string,
            // so 同意 does not match 不同意.
            if (text == null ? t.toString().contains("《") : text.contentEquals(t)) {
                return (TextView) view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
