/*
 * Lets the user pick an integer between a minimum and a maximum for either frame rate or bitrate,
 * with the limits, start value and type read from the launching intent's extras. initSeekView
 * binds the views and sets them up, then attaches the seek bar listener. The chosen value is
 * shared through the progress field and sent back on back press or the title's left button.
 */
package cn.com.alvobex.old.cc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.cc.base.TitleActivity;
import cn.com.alvobex.old.cc.base.TitleOptions;

public class SeekActivity extends TitleActivity<SeekActivity.SeekViewHolder>
{

    public static final String COM_BOKECC_SEEK_TYPE_KEY = "com_bokecc_seek_type";
    public static final String COM_BOKECC_SEEK_PROGRESS_KEY = "com_bokecc_seek_progress";
    public static final String COM_BOKECC_SEEK_DEFAULT_KEY = "com_bokecc_seek_default";
    public static final String COM_BOKECC_SEEK_MIN_KEY = "com_bokecc_seek_min";
    public static final String COM_BOKECC_SEEK_MAX_KEY = "com_bokecc_seek_max";

    public static final int TYPE_FPS = 0;

    public static final int TYPE_BPS = 1;

    /**
     * Holds the real chosen value, not the bar position, so it is always bar position plus
     * minValue. For example, with min 10 and bar at 5 it is 15. It starts at the default and
     * changes only when a drag ends.
     */
    private int progress;

    private String unitLabel;
    private int minValue;
    private int seekType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek;
    }

    @Override
    protected void initSeekView() {
        viewHolder = new SeekViewHolder(getContentView());
        // Must run after the holder exists and before the listener is set. That way the
        // setProgress call inside it fires no callback, and unitLabel and minValue are ready when
        // the listener reads them.
        setupSeekViews();
        ((SeekViewHolder)viewHolder).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                ((SeekViewHolder)viewHolder).valueView.setText(String.valueOf(progress + minValue) + unitLabel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Shifts the bar position back into the real range; the field is set only here, so
                // a change made without touch tracking is shown but not returned.
                progress = seekBar.getProgress() + minValue;
            }
        });
    }

    private void setupSeekViews() {
        // Assumes the intent carries extras; a missing int key reads as 0.
        seekType = getIntent().getExtras().getInt(COM_BOKECC_SEEK_TYPE_KEY);
        minValue = getIntent().getExtras().getInt(COM_BOKECC_SEEK_MIN_KEY);
        int maxValue = getIntent().getExtras().getInt(COM_BOKECC_SEEK_MAX_KEY);
        int defaultValue = getIntent().getExtras().getInt(COM_BOKECC_SEEK_DEFAULT_KEY);
        progress = defaultValue;
        ((SeekViewHolder)viewHolder).minView.setText(String.format("%s", minValue));
        ((SeekViewHolder)viewHolder).maxView.setText(String.format("%s", maxValue));
        // The seek bar starts at 0, so its range is shifted by the minimum value
        ((SeekViewHolder)viewHolder).seekBar.setMax(maxValue - minValue);
        ((SeekViewHolder)viewHolder).seekBar.setProgress(defaultValue - minValue);
        String titleLabel = "";
        // Chooses the tip, the title text and the unit suffix that the value label uses from here
        // on.
        switch (this.seekType) {
        case TYPE_FPS:
            ((SeekViewHolder)viewHolder).tipView.setText(getResources().getString(R.string.seek_fps_tip));
            titleLabel = getResources().getString(R.string.fps);
            unitLabel = "帧/秒";
            break;
        case TYPE_BPS:
            ((SeekViewHolder)viewHolder).tipView.setText(getResources().getString(R.string.seek_bitrate_tip));
            titleLabel = getResources().getString(R.string.bitrate);
            unitLabel = "kbs";
            break;
        default:
            // Any type other than TYPE_FPS or TYPE_BPS aborts setup with an exception.
            throw new RuntimeException("SeekActivity error type");
        }
        ((SeekViewHolder)viewHolder).valueView.setText(progress + unitLabel);
        TitleOptions.TitleOptionsBuilder builder = new TitleOptions.TitleOptionsBuilder();
        builder.setLeftStatus(0);
        builder.setLeftResId(R.drawable.title_back);
        builder.setTitleStatus(1);
        builder.setRightStatus(0);
        builder.setTitle(titleLabel);
        builder.setOnLeftClickListener(new TitleActivity.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finishWithResult();
            }
        });
        setTitleOptions(builder.build());
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(COM_BOKECC_SEEK_TYPE_KEY, this.seekType);
        intent.putExtra(COM_BOKECC_SEEK_PROGRESS_KEY, this.progress);
        // Returns the type and value with result code 300, so the caller can tell which setting
        // changed.
        setResultAndFinish(300, intent);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the tip, limit, value and seek bar views once, in the content view passed in.
     */
    final class SeekViewHolder extends ActivityViewHolder {
        TextView tipView;
        TextView minView;
        TextView maxView;
        TextView valueView;
        SeekBar seekBar;

        SeekViewHolder(View v) {
            super(v);
            tipView  = v.findViewById(R.id.id_seek_tip);
            minView  = v.findViewById(R.id.id_seek_min_value);
            maxView  = v.findViewById(R.id.id_seek_max_value);
            valueView  = v.findViewById(R.id.id_seek_value);
            seekBar = v.findViewById(R.id.id_seek_bar);
        }
    }
}
