/*
 * Sets up a Jzvd standard player from the intent extras and starts playback right away in
 * onCreate. Pausing and back presses are handed to the player library's static Jzvd calls.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.glide.GlideImageLoader;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays one video: the extra "VideoPlayActivity_url", with "title" over it and the picture of
 * "VideoPlayActivity_pic" as its cover. Leaving the screen stops the video.
 */
public class VideoPlayActivity extends AppCompatActivity {

    private JzvdStd videoPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String url = getIntent().getStringExtra("VideoPlayActivity_url");
        String pic = getIntent().getStringExtra("VideoPlayActivity_pic");
        String title = getIntent().getStringExtra("title");
        videoPlayer = findViewById(R.id.video_play_player);
        videoPlayer.setUp(url, title, 0);
        // The cover is loaded only when a picture url is given; otherwise the poster view keeps
        // what the layout set.
        if (!TextUtils.isEmpty(pic)) {
            GlideImageLoader.loadCenterCrop(this, videoPlayer.posterImageView, pic);
        }
        Jzvd.setVideoImageDisplayType(1);
        videoPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops sound as soon as the screen is covered. Coming back does not
        // resume the video, because startVideo runs only in onCreate.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player itself consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
