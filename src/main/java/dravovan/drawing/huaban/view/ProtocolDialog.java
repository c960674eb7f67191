/*
 * Gates first use on consent: showIfNeeded reads a private SharedPreferences flag, builds text
 * with two tappable spans that open PrivacyActivity, and shows a QMUI dialog whose only exits are
 * its two buttons. Only 同意 writes the flag, so after a refusal the dialog comes back on the next
 * call.
 */
package dravovan.drawing.huaban.view;

import alm.fbqqwy.dbkwyh.R;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import dravovan.drawing.huaban.activity.PrivacyActivity;

/**
 * The consent dialog of the first launch; the answer 同意 is remembered on the phone.
 */
public class ProtocolDialog {
    private static final String PREFS = "protocol";
    private static final String KEY_AGREED = "agreed";

    /**
     * Called from the button handlers after dismissal; onRefuse stores nothing, so a refusal is
     * not remembered.
     */
    public interface Listener {
        void onRefuse();

        void onAgree();
    }

    /**
     * Shows the dialog and returns true, or returns false when consent was given before.
     */
    public static boolean showIfNeeded(Activity activity, Listener listener) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        CharSequence text = buildText(activity);
        // The dialog ignores the back key and outside touches, so the user must pick one of the
        // two actions.
        new QMUIDialog.MessageDialogBuilder(activity) {
            @Override
            protected View onCreateContent(QMUIDialog dialog, QMUIDialogView dialogView, Context context) {
                // A plain TextView, as QMUI's own message view does not run ClickableSpans.
                TextView tv = new TextView(context);
                // 24 dp at the sides and a third of that above and below, by integer division: 63
                // px gives 21.
                int padding = QMUIDisplayHelper.dp2px(context, 24);
                tv.setPadding(padding, padding / 3, padding, padding / 3);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTextColor(Color.DKGRAY);
                tv.setText(text);
                // Without LinkMovementMethod the spans are drawn but taps never reach them.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                return wrapWithScroll(tv);
            }
        }
                .setTitle("用户协议与隐私政策")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("不同意", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onRefuse();
                })
                .addAction("同意", (dialog, index) -> {
                    // apply writes to disk later, but the in-memory value is true at once, so an
                    // immediate second showIfNeeded returns false.
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    dialog.dismiss();
                    listener.onAgree();
                })
                .show();
        // true only says the dialog is up; the answer arrives later through the Listener.
        return true;
    }

    private static CharSequence buildText(Activity activity) {
        String text = "欢迎使用" + activity.getString(R.string.app_name)
                + "！请您在使用前仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的信息。"
                + "点击“同意”即表示您已阅读并同意上述条款。";
        SpannableString span = new SpannableString(text);
        // Each link passes its own type to PrivacyActivity.start, 1 here and 0 below; keep these
        // pairings when editing the text.
        addLink(span, "《用户协议》", activity, 1);
        addLink(span, "《隐私政策》", activity, 0);
        return span;
    }

    private static void addLink(SpannableString span, String word, Activity activity, int type) {
        // indexOf takes the first occurrence; if the word were absent, start would be -1 and
        // setSpan would throw, so the word must stay in the text built above.
        int start = span.toString().indexOf(word);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
