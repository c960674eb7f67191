/*
 * The launcher is registered once at construction and reused by every click of qibStart, and
 * onPicked is its only result handler. initView reads the @BindView fields, so binding must
 * already have run when it is called, and showFeedAd gets flFeed as the container for the ad.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import dravovan.drawing.huaban.activity.DrawImageActivity;
import dravovan.drawing.huaban.ad.AdFragment;

/**
 * Home tab: a feed ad and the start button, which picks one picture and opens the editor on it.
 */
public class Page1Fragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib_start)
    QMUIAlphaImageButton qibStart;

    // Registered while the fragment is constructed, as the result API requires.
    private final ActivityResultLauncher<PickerMediaParameter> pickLauncher =
            registerForActivityResult(new PickerMediaContract(), this::onPicked);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page1;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        // max(1) caps the pick at one picture, so onPicked only ever needs the first result.
        qibStart.setOnClickListener(v -> pickLauncher.launch(new PickerMediaParameter().picture().max(1)));
    }

    private void onPicked(PickerMediaResult result) {
        // Skips a null result, one not marked picked, one whose type is not 1, and an empty list,
        // so get(0) below cannot throw.
        if (result != null && result.isPicked() && result.getType() == 1 && !result.getResultData().isEmpty()) {
            DrawImageActivity.Companion.launch(context, result.getResultData().get(0).getPath());
        }
    }
}
