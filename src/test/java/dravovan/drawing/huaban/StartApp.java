/*
 * Takes the launcher class from the package manager's launch intent and loads it by name, so it
 * follows the manifest instead of a fixed class. After setup and one idle, it walks every root
 * window known to WindowManagerGlobal and prints visible, non-empty texts depth first.
 */
package dravovan.drawing.huaban;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README), not a test: surefire runs it only when -Dtest names it. Starts
 * the launcher activity that the manifest names as a phone's launcher does, runs the main looper,
 * prints the activity shown and the texts of its window and of any dialog, then stops.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        // Null if the manifest declares no launcher activity, in which case getComponent below
        // throws NullPointerException.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // idle runs only tasks due now; delayed work stays queued because the clock is not
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity shown: " + activity.getClass().getName());
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View window = WindowManagerGlobal.getInstance().getRootView(name);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // Any window type except the base application window, such as a dialog's, is labelled
            // a dialog.
            boolean dialog = params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            System.out.println((dialog ? "Dialog over " : "Window ") + params.getTitle() + ":");
            printTexts(window);
        }
    }

    private static void printTexts(View view) {
        // A hidden view hides its subtree, so the walk stops there; INVISIBLE and GONE are treated
        // alike.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews and print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
