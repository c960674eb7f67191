/*
 * Plays one video whose title and url arrive as the intent extras "title" and "url". play() builds
 * that intent, and initView reads the same keys back. The top bar shows the title and closes the
 * screen on back.
 */
package dravovan.drawing.huaban.activity;

import alm.fbqqwy.dbkwyh.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import dravovan.drawing.huaban.base.BaseActivity;

/**
 * Plays one video from its url under a top bar with its title; playback starts once prepared.
 */
public class VideoPlayer extends BaseActivity {

    public static void play(Context context, String title, String url) {
        Intent intent = new Intent(context, VideoPlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        VideoView videoView = findViewById(R.id.video_view);
        // The MediaController gives the user pause and seek controls over the VideoView.
        videoView.setMediaController(new MediaController(this));
        // start() waits for the prepared callback, so playback begins only once the source is
        // ready to play.
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }
}
