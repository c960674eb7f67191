/*
 * Shows a three-column grid of images for a title passed as the "title" extra, and opens the
 * detail screen at the tapped position. The list comes from ComicDatabase.queryHeadImages, run
 * from a message posted to the top bar, and reaches the adapter 500 ms later. Until then, or if
 * the list is empty, the adapter's empty view shows.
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

public class SearchActivity extends AdActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private String title;
    private ImageAdapter adapter;
    /**
     * Holds the last queried list; loadImages replaces it and each click copies it.
     */
    private List<String> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rv.setLayoutManager(layoutManager);
        // Three columns with 10 dp gaps both across and down.
        rv.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 10), QMUIDisplayHelper.dp2px(mActivity, 10)));
        title = getIntent().getStringExtra("title");
        topBar.setTitle(title);
        adapter = new ImageAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setEmptyView(R.layout.empty_view);
        loadData();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes a copy of the list, so the detail screen gets its own list object along with the
        // tapped index into it.
        ImageDetailsActivity.Companion.launch(mContext, position, new ArrayList<>(images));
    }

    private void updateAdapter() {
        adapter.setList(images);
    }

    private void loadImages() {
        images = ComicDatabase.queryHeadImages(title);
        // images is assigned before this post, so updateAdapter hands the fresh list to the
        // adapter.
        topBar.postDelayed(this::updateAdapter, 500);
    }

    private void loadData() {
        topBar.post(this::loadImages);
    }

    /**
     * Starting the screen through here sets the "title" extra that initView reads for both the
     * heading and the query.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
