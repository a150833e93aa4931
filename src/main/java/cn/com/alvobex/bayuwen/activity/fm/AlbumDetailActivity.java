/*
 * Loads one album through AlbumDetailApi, then fills the header and a list of lecture titles,
 * adding a locked suffix where needed. album stays null until that load returns, and until then
 * onClick ignores every button except back. One MediaPlayer plays one lecture at a time: play
 * releases any earlier player, prepares the new one asynchronously and records the play through
 * AddFmHistoryApi. The play/pause button then pauses or resumes that player. toggleCollect either
 * removes a collection by its id or creates one, then updates album's collection id and the button
 * label from the reply.
 */
package cn.com.alvobex.bayuwen.activity.fm;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.BuyZgxtVipActivity;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.bean.fm.FmLecturesBean;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.old.api.fm.AddFmHistoryApi;
import cn.com.alvobex.old.api.fm.AlbumDetailApi;
import cn.com.alvobex.old.api.fm.CollectApi;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.fm.AlbumModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An FM album (AlbumDetailActivity_data is its id): its cover, teacher and lectures. A lecture
 * plays when it is free or the album is bought, and each play goes into the listening history;
 * a locked lecture, like the buy button, opens the purchase page. The album can be collected and
 * uncollected.
 */
public class AlbumDetailActivity extends BaseActivity {

    /**
     * Album id from the intent, used to load the album, to record history and to create a
     * collection.
     */
    private String kid;
    /**
     * Null until the detail request succeeds; toggleCollect updates its collection id in place.
     */
    private AlbumModel album;
    /**
     * Backing list of the ArrayAdapter, filled in the same order as album.getLectures(), so a row
     * position is also an index into the lectures.
     */
    private final List<String> lectureTitles = new ArrayList<>();
    private ArrayAdapter<String> lectureAdapter;
    private TextView titleView, descView, teacherView, nowPlayingView, playButton, collectButton, buyButton;
    private ImageView coverView;
    /**
     * Null before the first play and after releasePlayer.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        kid = getIntent().getStringExtra("AlbumDetailActivity_data");
        findViewById(R.id.id_back).setOnClickListener(this);
        coverView = findViewById(R.id.album_img);
        titleView = findViewById(R.id.album_title);
        descView = findViewById(R.id.album_desc);
        teacherView = findViewById(R.id.album_tname);
        nowPlayingView = findViewById(R.id.album_now_playing);
        playButton = findViewById(R.id.album_play_pause);
        collectButton = findViewById(R.id.album_collect);
        buyButton = findViewById(R.id.album_buy);
        playButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        ListView lectureList = findViewById(R.id.album_lecture_list);
        lectureAdapter = new ArrayAdapter<>(this, R.layout.item_album_lecture, R.id.lecture_title, lectureTitles);
        lectureList.setAdapter(lectureAdapter);
        lectureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        // The result arrives through FetchEntryListener. onEntryLoaded receives the album as a
        // generic Entry and casts it back, and onError shows a toast only when a message is given.
        new AlbumDetailApi(this, kid, new FetchEntryListener() {
            @Override
            public void onError(ErrorMsg errorMsg) {
                if (errorMsg != null) {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }

            @Override
            public void onEntryLoaded(Entry entry) {
                album = (AlbumModel) entry;
                showAlbum();
            }
        });
    }

    /**
     * Redraws everything from album. The collect label reads collected when the collection id is
     * positive, the buy button hides when is_buy is 1, and the titles are rebuilt from empty
     * before the adapter is notified. For a bought album, no buy button shows and no title carries
     * the locked suffix.
     */
    private void showAlbum() {
        titleView.setText(album.getTitle());
        descView.setText(album.getDesc());
        teacherView.setText(album.getTname());
        GlideImageLoader.loadWithDefaultPlaceholder(this, coverView, album.getPic());
        collectButton.setText(album.getConllectId() > 0 ? R.string.fm_collected : R.string.fm_collect);
        buyButton.setVisibility(album.getIs_buy() == 1 ? View.GONE : View.VISIBLE);
        lectureTitles.clear();
        for (FmLecturesBean lecture : album.getLectures()) {
            lectureTitles.add(canPlay(lecture) ? lecture.getTitle() : lecture.getTitle() + getString(R.string.fm_locked));
        }
        lectureAdapter.notifyDataSetChanged();
    }

    /**
     * A lecture plays when it is free ("1") or the album was bought.
     */
    private boolean canPlay(FmLecturesBean lecture) {
        // A null free value counts as locked, because only the exact string "1" matches.
        return album.getIs_buy() == 1 || "1".equals(lecture.getFree());
    }

    private void play(int position) {
        FmLecturesBean lecture = album.getLectures().get(position);
        // A locked lecture shows a hint and opens the purchase page instead of playing.
        if (!canPlay(lecture)) {
            ToastUtil.showShortToast(getString(R.string.fm_buy_first));
            openPurchase();
            return;
        }
        // A lecture without audio is ignored, and whatever is already playing keeps playing.
        if (lecture.getAudio() == null) {
            return;
        }
        // The old player is released before a new one is created, so two lectures never sound
        // together.
        releasePlayer();
        nowPlayingView.setText(lecture.getTitle());
        player = new MediaPlayer();
        try {
            player.setDataSource(lecture.getAudio().getUrl());
            // prepareAsync returns before the source is ready, so playback starts in onPrepared,
            // and only then does the label switch to pause.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    playButton.setText(R.string.fm_pause);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is kept, so the next play/pause tap calls start on that
                    // same player.
                    playButton.setText(R.string.fm_play);
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // If the source cannot be set or prepared, a message is shown and the play is not
            // recorded in the history.
            ToastUtil.showShortToast(getString(R.string.fm_cannot_play));
            return;
        }
        // The history entry carries the album id and the lecture id; the listener overrides
        // nothing, so the reply is not acted on.
        HashMap<String, String> params = new HashMap<>();
        params.put("kid", kid);
        params.put("lecture_id", lecture.getId());
        new AddFmHistoryApi(this, params, new FetchEntryListener() {
        });
    }

    /**
     * The program's purchase page (the one the web pages' "vipPay" opens).
     */
    private void openPurchase() {
        // The purchase screen opens on top of this one, which stays in the back stack.
        startActivity(new Intent(this, BuyZgxtVipActivity.class));
    }

    /**
     * A positive collection id means the album is collected. That id is passed to CollectApi to
     * remove it, and success arrives as onError with a null ErrorMsg, which resets the id to 0.
     * Otherwise CollectApi is called with the album id and 2, and the collection id from the
     * returned AlbumModel is stored. Both replies switch to the UI thread before they touch views.
     */
    private void toggleCollect() {
        if (album.getConllectId() > 0) {
            new CollectApi(this, album.getConllectId(), new FetchEntryListener() {
                @Override
                public void onError(final ErrorMsg errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (errorMsg == null) {
                                album.setConllectId(0);
                                collectButton.setText(R.string.fm_collect);
                            } else {
                                ToastUtil.showShortToast(errorMsg.getDesc());
                            }
                        }
                    });
                }
            });
        } else {
            new CollectApi(this, kid, 2, new FetchEntryListener() {
                @Override
                public void onEntryLoaded(final Entry entry) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            album.setConllectId(((AlbumModel) entry).getConllectId());
                            collectButton.setText(R.string.fm_collected);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (album == null) {
            return;
        } else if (id == R.id.album_play_pause) {
            // With no player yet, the button starts the first lecture through play, so the lock
            // check and the history record still apply; an album without lectures does nothing.
            if (player == null) {
                if (!album.getLectures().isEmpty()) {
                    play(0);
                }
            } else if (player.isPlaying()) {
                player.pause();
                playButton.setText(R.string.fm_play);
            } else {
                player.start();
                playButton.setText(R.string.fm_pause);
            }
        } else if (id == R.id.album_collect) {
            toggleCollect();
        } else if (id == R.id.album_buy) {
            openPurchase();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Clearing the field is what lets onClick and play tell that nothing is loaded.
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing here stops audio when the screen goes away.
        releasePlayer();
        super.onDestroy();
    }
}
