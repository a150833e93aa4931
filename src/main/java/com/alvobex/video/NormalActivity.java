/*
 * An activity that plays one fixed remote video in a VideoPlayer driven by a BasisVideoController,
 * with buttons that change how the picture is scaled. onCreate binds the views, sets up and delays
 * the start of playback, then registers this activity as the click listener. The lifecycle methods
 * pause, resume and release the player, and the back key goes to the player first.
 */
package com.alvobex.video;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

public class NormalActivity extends AppCompatActivity implements View.OnClickListener
{

    private Button normalScaleButton; //普通缩放
    private Button ratio169Button; //16:9
    private Button ratio43Button; //4:3
    private Button fullScaleButton; //全屏铺满
    private Button originalScaleButton; //原始比例
    private Button cropScaleButton; //居中裁剪
    private Button cropButton; //截屏按钮
    private Button gifButton; //gif按钮
    /**
     * Assigned in initViews. The lifecycle and back handlers still check for null before using it.
     */
    private VideoPlayer videoPlayer;
    private BasisVideoController controller;

    /**
     * Depends on videoPlayer already being bound by initViews.
     */
    private void initPlayer()
    {
        controller = new BasisVideoController(this);
        videoPlayer.setController(controller);
        videoPlayer.setUrl("http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4");

        // Playback starts 300 ms later through the view's message queue instead of directly inside
        // onCreate.
        videoPlayer.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                videoPlayer.start();
            }
        },300);

        // 加载封面并添加到controller中
        ImageView thumb = controller.getThumb();
        // The cover is a colour resource rather than an image, so the thumb shows a solid fill.
        Glide.with(this)
                .load(R.color.ba4d25)
                .into(thumb);
    }

    /**
     * Every button shares this activity as its listener, and onClick tells them apart by identity.
     */
    private void initListener()
    {
        //视频模式切换
        normalScaleButton.setOnClickListener(this);
        ratio169Button.setOnClickListener(this);
        ratio43Button.setOnClickListener(this);
        fullScaleButton.setOnClickListener(this);
        originalScaleButton.setOnClickListener(this);
        cropScaleButton.setOnClickListener(this);

        cropButton.setOnClickListener(this);
        gifButton.setOnClickListener(this);
    }

    private void initViews()
    {
        videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
        normalScaleButton = (Button) findViewById(R.id.btn_scale_normal);
        ratio169Button = (Button) findViewById(R.id.btn_scale_169);
        ratio43Button = (Button) findViewById(R.id.btn_scale_43);
        fullScaleButton = (Button) findViewById(R.id.btn_scale_full);
        originalScaleButton = (Button) findViewById(R.id.btn_scale_original);
        cropScaleButton = (Button) findViewById(R.id.btn_scale_crop);

        cropButton = (Button) findViewById(R.id.btn_crop);
        gifButton = (Button) findViewById(R.id.btn_gif);
    }

    @Override
    public void onBackPressed()
    {
        // The player gets the first chance to handle back. Only a null player or a false return
        // falls through to the default behaviour.
        if(videoPlayer == null || !videoPlayer.onBackPressed()){
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v)
    {


        // Buttons are matched by reference, and each passes a numeric scale type as labelled
        // inline. A click on a view that matches none of the branches does nothing.
        if (v == ratio169Button)
        { //画面宽高比16:9
            videoPlayer.setScreenScaleType(1);
        } else if (v == normalScaleButton)
        { //默认比例
            videoPlayer.setScreenScaleType(0);
        } else if (v == ratio43Button)
        {//画面宽高比4:3
            videoPlayer.setScreenScaleType(2);
        } else if (v == fullScaleButton)
        {// 播放器全屏拉伸
            videoPlayer.setScreenScaleType(3);
        } else if (v == originalScaleButton)
        {//视频原始比例
            videoPlayer.setScreenScaleType(4);
        } else if (v == cropScaleButton)
        {//视频居中裁剪
            videoPlayer.setScreenScaleType(5);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // initViews must run first because initPlayer and initListener both dereference the fields
        // it assigns.
        initViews();
        initPlayer();
        initListener();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(videoPlayer != null){
            // Frees the player's resources when the activity goes away.
            videoPlayer.release();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (videoPlayer != null)
        {
            // Playback stops while the activity is not in the foreground.
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (videoPlayer != null)
        {
            // Pairs with the pause in onPause to continue playback on return.
            videoPlayer.resume();
        }
    }
}
