/*
 * Every screen inherits the same order in onCreate: the layout from getLayoutId, then ButterKnife
 * binding, then initView, so initView can use bound fields. Only one loading dialog is kept at a
 * time, in loadingDialog; showLoading replaces it and onDestroy dismisses it. Tip dialogs are
 * separate, and each closes itself after TIP_DURATION through a main-thread Handler. Back presses
 * are routed through onBackPressedImpl.
 */
package dravovan.drawing.huaban.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout, binds the views, then runs initView. The tip and toast
 * helpers may be called from any thread; their view work runs on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Milliseconds before a tip dialog is dismissed.
     */
    private static final long TIP_DURATION = 1500;

    /**
     * Both are set to this in onCreate, before initView runs.
     */
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Bound to the main looper, so delayed dismissals run on the UI thread whichever thread asked
     * for the tip.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The layout must be set before bind, or ButterKnife would find no views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    public void showLoading(String text) {
        runOnUiThread(() -> {
            // Any earlier loading dialog is closed first, so two never stack and the field never
            // loses track of one still showing.
            dismissLoading();
            // No new dialog is opened on a screen that is closing.
            if (isFinishing()) return;
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(text)
                    .create();
            loadingDialog.show();
        });
    }

    public void hideLoading() {
        runOnUiThread(this::dismissLoading);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared, so a second dismiss call does nothing.
            loadingDialog = null;
        }
    }

    /**
     * An info tip about the given view; it goes by itself after 1.5 s.
     */
    public void showTip(View view, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_INFO, text);
    }

    public void showErrorTip(View view, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    public void showSuccessTip(View view, String text) {
        showTipDialog(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text);
    }

    private void showTipDialog(int iconType, String text) {
        runOnUiThread(() -> {
            if (isFinishing()) return;
            QMUITipDialog tip = new QMUITipDialog.Builder(this)
                    .setIconType(iconType)
                    .setTipWord(text)
                    .create();
            tip.show();
            mainHandler.postDelayed(() -> {
                // isDestroyed skips a torn-down screen, and isShowing skips a tip the user has
                // already closed.
                if (!isDestroyed() && tip.isShowing()) tip.dismiss();
            }, TIP_DURATION);
        });
    }

    public void showToast(String text) {
        // The toast is built on the UI thread, so background callers can use this too.
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onBackPressed() {
        onBackPressedImpl();
    }

    /**
     * Back goes through here so that a screen can override it; the default is the normal back.
     */
    protected void onBackPressedImpl() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window does not outlive the screen.
        dismissLoading();
        super.onDestroy();
    }
}
