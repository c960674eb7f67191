/*
 * Shows a two-column grid of function buttons, a search button and a head-make image, and delays
 * every navigation until after an ad. A tap only records what to open, in selectedTitle,
 * pendingAction or searchKeyword, and then calls showAd. The next lazyLoad posts
 * performPendingAction, which opens the recorded screen and clears that state.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dravovan.drawing.huaban.activity.HeadMakeActivity;
import dravovan.drawing.huaban.activity.ImageActivity;
import dravovan.drawing.huaban.activity.SearchActivity;
import dravovan.drawing.huaban.ad.AdFragment;
import dravovan.drawing.huaban.adapter.FunAdapter;
import dravovan.drawing.huaban.entity.BtnModel;

public class Page2Fragment extends AdFragment {
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.funList)
    RecyclerView funList;
    @BindView(R.id.iv)
    ImageView iv;

    private FunAdapter adapter;
    private String selectedTitle;          // -1时
    private int pendingAction = -1;        // -1: 常规列表项, 9: 搜索, 10: 头像制作
    private String searchKeyword;          // 仅搜索时使用

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page2;
    }

    @Override
    protected void initView() {
        iv.setOnClickListener(this::onHeadMakeClick);
        qibSearch.setOnClickListener(this::onSearchClick);

        funList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new FunAdapter(BtnModel.getData());
        funList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onFunItemClick);
    }

    @Override
    protected void lazyLoad() {
        // Posting queues the action on the main thread, so it runs after lazyLoad has returned.
        flFeed.post(this::performPendingAction);
    }

    // ------------------- 私有方法 -------------------

    private void performPendingAction() {
        // pendingAction wins over selectedTitle: with 9 or 10, a grid title recorded earlier is
        // ignored but still cleared below. For example, pendingAction 9 with searchKeyword "cat"
        // starts SearchActivity with "cat", and both fields then reset.
        if (pendingAction != -1) {
            if (pendingAction == 9) {
                // 搜索
                SearchActivity.start(context, searchKeyword);
            } else if (pendingAction == 10) {
                // 头像制作
                startActivity(new Intent(context, HeadMakeActivity.class));
            }
        } else if (selectedTitle != null) {
            // 普通图片活动
            ImageActivity.start(context, selectedTitle);
        }
        // 清理待处理状态
        selectedTitle = null;
        pendingAction = -1;
    }

    private void onHeadMakeClick(View v) {
        pendingAction = 10;
        showAd();
    }

    private void onSearchClick(View v) {
        showSearchDialog();
    }

    private void onFunItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The listener's own adapter parameter is unused; the field holds the same FunAdapter,
        // whose item at position is cast to BtnModel for its title.
        selectedTitle = ((BtnModel) this.adapter.getItem(position)).title;
        showAd();
    }

    private void showSearchDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setPlaceholder("请输入头像类型");
        builder.addAction("取消", (dialog, i) -> dialog.dismiss());
        builder.addAction("搜索", (dialog, i) -> onSearchConfirm(builder, dialog, i));
        builder.create().show();
    }

    private void onSearchConfirm(QMUIDialog.EditTextDialogBuilder builder, QMUIDialog dialog, int i) {
        searchKeyword = builder.getEditText().getText().toString();
        // An empty entry only shows a message and leaves pendingAction as it was, so no ad is
        // requested; the dialog closes either way.
        if (searchKeyword.isEmpty()) {
            showMessage("输入内容为空");
        } else {
            pendingAction = 9;
            showAd();
        }
        dialog.dismiss();
    }
}
