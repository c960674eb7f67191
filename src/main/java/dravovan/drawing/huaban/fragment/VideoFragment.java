/*
 * Shows videos loaded from a JSON asset, with a feed ad in flFeed: the first ten in an
 * auto-advancing banner and the next thirty in a vertical list. A tap on either one stores that
 * video in selectedVideo and calls showAd. The next lazyLoad posts playSelectedVideo, which plays
 * the stored video and clears it.
 */
package dravovan.drawing.huaban.fragment;

import alm.fbqqwy.dbkwyh.R;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import dravovan.drawing.huaban.activity.VideoPlayer;
import dravovan.drawing.huaban.ad.AdFragment;
import dravovan.drawing.huaban.adapter.ImageTitleAdapter;
import dravovan.drawing.huaban.adapter.VideoAdapter;
import dravovan.drawing.huaban.entity.VideoModel;
import dravovan.drawing.huaban.util.AssetVideoLoader;

public class VideoFragment extends AdFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private List<VideoModel> videoList = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private VideoModel selectedVideo; // 待播放视频（点击item时暂存）

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);

        videoList = AssetVideoLoader.loadVideos(context, "json/绘画基础.json");

        // 横幅
        banner.setAdapter(new ImageTitleAdapter(videoList.subList(0, 10)));
        // The banner advances every 4000 ms, that is, every four seconds.
        banner.setLoopTime(4000L);
        banner.setOnBannerListener((data, position) -> {
            selectedVideo = (VideoModel) data;
            showAd(); // 触发广告+跳转
        });

        // 列表
        rv.setLayoutManager(new LinearLayoutManager(context));
        videoAdapter = new VideoAdapter(videoList.subList(10, 40));
        rv.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedVideo = videoAdapter.getItem(position);
            showAd(); // 触发广告+跳转
        });
    }

    @Override
    protected void lazyLoad() {
        flFeed.post(this::playSelectedVideo);
    }

    // ---------- 广告完成后回调 ----------
    private void playSelectedVideo() {
        if (selectedVideo != null) {
            VideoPlayer.play(getContext(), selectedVideo.title, selectedVideo.url);
        }
        // The selection is cleared even when it was null, so a later lazyLoad with no new tap
        // plays nothing.
        selectedVideo = null;
    }
}
