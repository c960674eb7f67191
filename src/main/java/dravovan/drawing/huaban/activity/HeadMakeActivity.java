/*
 * Shows the head templates from PaletteLists.getHeadIcons() in a three-column grid with 10 dp gaps
 * between cells. Tapping a cell starts DrawImageActivity with that cell's resource path. As an
 * AdActivity, the screen also gets the timed interstitial on resume.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.ad.AdActivity;
import dravovan.drawing.huaban.adapter.ImageAdapter;
import dravovan.drawing.huaban.decoration.GridSpaceItemDecoration;
import dravovan.drawing.huaban.util.PaletteLists;

/**
 * Avatar maker: a grid of the head templates; a tap opens the drawing editor on that template.
 */
public class HeadMakeActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_head_make;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("头像制作");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // Templates go by android.resource:// paths, which Glide loads like any other image.
        List<String> paths = new ArrayList<>();
        for (int resId : PaletteLists.getHeadIcons()) {
            paths.add("android.resource://" + getPackageName() + "/" + resId);
        }
        ImageAdapter adapter = new ImageAdapter();
        adapter.setList(paths);
        // The path is looked up by position in the adapter's own list, so it always matches the
        // cell that was drawn from the list set just above.
        adapter.setOnItemClickListener((a, view, position) ->
                DrawImageActivity.Companion.launch(this, adapter.getItem(position)));

        RecyclerView rv = findViewById(R.id.rv);
        // The span count 3 is given both here and to the decoration below; if they differ, the
        // per-column gaps fall on the wrong cells.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        // 10 dp in pixels serves as both the row gap and the column gap.
        int space = QMUIDisplayHelper.dp2px(this, 10);
        rv.addItemDecoration(new GridSpaceItemDecoration(3, space, space));
        rv.setAdapter(adapter);
    }
}
