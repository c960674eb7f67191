/*
 * Grid of head images for one title. start passes the title in the intent. initView sets up a
 * three-column grid with 10dp gaps and defers the database query, and the list is filled 500 ms
 * after the query returns. Tapping an item opens the image details screen at that position.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.adapter.ImageAdapter;
import dravovan.drawing.huaban.decoration.GridSpaceItemDecoration;
import dravovan.drawing.huaban.util.ComicDatabase;

public class ImageActivity extends AdActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private ImageAdapter adapter;
    private String title;
    private List<String> imagePaths = new ArrayList<>();

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The span count 3 must match the layout manager's so the gaps are spread per column.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 10), QMUIDisplayHelper.dp2px(mContext, 10)));

        title = getIntent().getStringExtra("title");
        // For example, a title "x" gives "x头像".
        topBar.setTitle(title + "头像");
        adapter = new ImageAdapter();
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);

        loadImagesAsync();
    }

    private void loadImages() {
        imagePaths = ComicDatabase.queryTopHeadImages(title);
        // The adapter gets the list half a second after the query has set imagePaths.
        topBar.postDelayed(() -> updateAdapter(), 500);
    }

    private void loadImagesAsync() {
        // Posting only defers the query until after initView returns. The query still runs on
        // the main thread.
        topBar.post(() -> loadImages());
    }

    private void updateAdapter() {
        adapter.setList(imagePaths);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A fresh copy is passed, so later reassignments of imagePaths do not change the list the
        // details screen holds.
        ImageDetailsActivity.Companion.launch(mActivity, position, new ArrayList<>(imagePaths));
    }

    // 返回
    private void onBackClick(View view) {
        finish();
    }
}
