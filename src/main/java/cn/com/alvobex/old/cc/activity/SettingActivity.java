/*
 * A live-stream settings screen. It loads saved choices for orientation, beauty filter, camera,
 * resolution, frame rate and bitrate into the fields and rows of the SettingViews holder. Toggles
 * write their changes straight back to SettingPrefs. Camera, resolution, server, frame-rate and
 * bitrate rows open SelectActivity or SeekActivity, and their answers come back through
 * onActivityResult. The start button packs the current field values into a Bundle for
 * PushActivity.
 */
package cn.com.alvobex.old.cc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import cn.com.alvobex.bayuwen.cc.activity.PushActivity;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.cc.base.TitleActivity;
import cn.com.alvobex.old.cc.base.TitleOptions;
import cn.com.alvobex.old.cc.util.SettingPrefs;
import cn.com.alvobex.old.cc.view.ItemLayout;
import cn.com.alvobex.old.cc.view.ToggleButton;

import com.bokecc.sdk.mobile.push.core.DWPushSession;

/**
 * 直播设置页
 *
 */
public class SettingActivity extends TitleActivity<SettingActivity.SettingViews> {
    /** 屏幕方向 **/
    private boolean orientation = true;
    /** 美颜 true 开启 false 关闭**/
    private boolean beautyEnabled = true;
    /** 摄像头 0 前置 1 后置 **/
    private int cameraIndex = 0;
    /** 视频质量 0 360P 1 480P 2 720P**/
    private int resolutionIndex = 0;
    /**
     * Frames per second; 15 matches the default used when the preference is missing.
     */
    private int fps = 15;
    /**
     * Bitrate value; the UI shows it with a "kbs" suffix, and 400 matches the stored-preference
     * default.
     */
    private int bitrate = 400;
    /**
     * Shared preference store, assigned in initViews before any listener or loadSettings can use
     * it.
     */
    private SettingPrefs prefs;

    /**
     * Index into the server list returned through DWPushSession; unlike the other settings, it is
     * never written to prefs here and is re-read from DWPushSession on each load.
     */
    private int currentServerIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cc_setting;
    }

    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

    @Override
    protected void initViews() {
        // prefs must be set before the toggle listeners fire and before loadSettings reads from
        // it.
        prefs = SettingPrefs.getInstance();
        // The holder's constructor wires the click listeners, so rows become clickable as soon as
        // it exists.
        viewHolder = new SettingViews(getContentRoot());
        // 标题
        TitleOptions.Builder optionsBuilder = new TitleOptions.Builder();
        optionsBuilder.setLeftStatus(0);
        optionsBuilder.setLeftResId(R.drawable.title_back);
        optionsBuilder.setTitleStatus(2);
        optionsBuilder.setRightStatus(0);
        // The title text comes from a value obtained through DWPushSession rather than a string
        // resource.
        optionsBuilder.setTitle(
                DWPushSession.K().L());
        optionsBuilder.setOnLeftClickListener(new OnLeftClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        setTitleOptions(optionsBuilder.build());

        viewHolder.orientationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle's checked state is the inverse of the stored flag, so checking it
                // stores orientation = false; loadSettings applies the same inversion when
                // restoring.
                SettingActivity.this.orientation = !isChecked;
                prefs.putBoolean("com_bokecc_setting_orientation", orientation);
            }
        });
        viewHolder.beautyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingActivity.this.beautyEnabled = isChecked;
                prefs.putBoolean("com_bokecc_setting_beauty", beautyEnabled);
            }
        });

        // Runs last because it needs both prefs and viewHolder to be assigned.
        loadSettings();
    }

    private void loadSettings() {
        // Each default matches the field's initial value, so a first launch shows the same values
        // the fields start with.
        orientation = prefs.getBoolean("com_bokecc_setting_orientation", true);
        beautyEnabled = prefs.getBoolean("com_bokecc_setting_beauty", true);
        cameraIndex = prefs.getInt("com_bokecc_setting_camera", 0);
        resolutionIndex = prefs.getInt("com_bokecc_setting_resolution", 0);
        fps = prefs.getInt("com_bokecc_setting_fps", 15);
        bitrate = prefs.getInt("com_bokecc_setting_bitrate", 400);

        // Negated to match the inversion in the orientation listener.
        viewHolder.orientationToggle.setCheckedImmediately(!orientation);
        viewHolder.beautyToggle.setCheckedImmediately(beautyEnabled);
        viewHolder.cameraItem.setValue(cameraIndex == 0 ? "前置摄像头" : "后置摄像头");
        // Index 0 shows 360P and 1 shows 480P; any other value falls through to 720P, e.g. 2 gives
        // "720P".
        viewHolder.resolutionItem.setValue(resolutionIndex == 0 ? "360P"
                : resolutionIndex == 1 ? "480P" : "720P");
        // For example, fps 20 displays as "20帧/秒".
        viewHolder.fpsItem.setValue(fps + "帧/秒");
        viewHolder.bitrateItem.setValue(bitrate + "kbs");

        currentServerIndex = DWPushSession.K().N();
        // The server row label is taken from the list entry at currentServerIndex.
        g.d.a.a.a.d.d_2 info = (g.d.a.a.a.d.d_2) DWPushSession.K().P().get(currentServerIndex);
        viewHolder.serverItem.setValue(info.b());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK || data == null) {
            return;
        }
        // Both type extras default to -1, meaning "absent", and are checked independently, so one
        // result could update a select row and a seek row.
        int selectType = data.getIntExtra("com_bokecc_select_type", -1);
        int seekType = data.getIntExtra("com_bokecc_seek_type", -1);
        if (selectType != -1) {
            if (selectType == 0) {
                // Camera 0 shows the front camera label; any other index shows the rear camera
                // label.
                cameraIndex = data.getIntExtra("com_bokecc_select_position", 0);
                viewHolder.cameraItem.setValue(cameraIndex == 0 ? "前置摄像头" : "后置摄像头");
                prefs.putInt("com_bokecc_setting_camera", cameraIndex);
            } else if (selectType == 1) {
                resolutionIndex = data.getIntExtra("com_bokecc_select_position", 0);
                viewHolder.resolutionItem.setValue(resolutionIndex == 0 ? "360P"
                        : resolutionIndex == 1 ? "480P" : "720P");
                prefs.putInt("com_bokecc_setting_resolution", resolutionIndex);
            } else {
                // Falls back to the current index if the position extra is missing; the else
                // branch handles every select type other than 0 and 1.
                currentServerIndex = data.getIntExtra("com_bokecc_select_position", currentServerIndex);
                g.d.a.a.a.d.d_2 info = (g.d.a.a.a.d.d_2) DWPushSession.K().P().get(currentServerIndex);
                viewHolder.serverItem.setValue(info.b());
            }
        }
        if (seekType != -1) {
            if (seekType == 0) {
                // Type 0 is frame rate; any other seek type is treated as bitrate.
                fps = data.getIntExtra("com_bokecc_seek_progress", 15);
                viewHolder.fpsItem.setValue(fps + "帧/秒");
                prefs.putInt("com_bokecc_setting_fps", fps);
            } else {
                bitrate = data.getIntExtra("com_bokecc_seek_progress", 400);
                viewHolder.bitrateItem.setValue(bitrate + "kbs");
                prefs.putInt("com_bokecc_setting_bitrate", bitrate);
            }
        }
    }

    /**
     * Holds the row views and wires their clicks. As an inner class, it reads and launches through
     * the enclosing activity's fields.
     */
    final class SettingViews extends TitleActivity.ActivityViewHolder {
        ToggleButton orientationToggle;
        ToggleButton beautyToggle;
        ItemLayout cameraItem;
        ItemLayout resolutionItem;
        ItemLayout bitrateItem;
        ItemLayout fpsItem;
        ItemLayout serverItem;
        Button startButton;

        /**
         * Shared by the camera, resolution and server rows. The view id picks select type 0, 1 or
         * 2, matching the branches in onActivityResult, and the current index is passed as the
         * preselected position.
         */
        private View.OnClickListener cameraClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                int id = v.getId();
                if (id == R.id.id_setting_camera) {
                    bundle.putInt("com_bokecc_select_type", 0);
                    bundle.putInt("com_bokecc_select_position", cameraIndex);
                } else if (id == R.id.id_setting_resolution) {
                    bundle.putInt("com_bokecc_select_type", 1);
                    bundle.putInt("com_bokecc_select_position", resolutionIndex);
                } else if (id == R.id.id_setting_server) {
                    bundle.putInt("com_bokecc_select_type", 2);
                    bundle.putInt("com_bokecc_select_position", currentServerIndex);
                } else {
                    return;
                }
                // Both listeners use request code 100, and onActivityResult does not check it; it
                // tells the results apart by the type extras instead.
                launchForResult(SelectActivity.class, 100, bundle);
            }
        };

        private View.OnClickListener seekClickListener = new View.OnClickListener()  {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                Bundle bundle = new Bundle();
                if (id == R.id.id_setting_fps) {

                    // The frame-rate picker is bounded to 10–30, starting from the current fps.
                    bundle.putInt("com_bokecc_seek_min", 10);
                    bundle.putInt("com_bokecc_seek_max", 30);
                    bundle.putInt("com_bokecc_seek_default", fps);
                    bundle.putInt("com_bokecc_seek_type", 0);
                } else if (id == R.id.id_setting_bitrate) {
                    // The bitrate minimum is fixed at 300, while the maximum is read through
                    // DWPushSession.
                    bundle.putInt("com_bokecc_seek_min", 300);
                    bundle.putInt("com_bokecc_seek_max", DWPushSession.K().M());
                    bundle.putInt("com_bokecc_seek_default", bitrate);
                    bundle.putInt("com_bokecc_seek_type", 1);
                } else {
                    return;
                }
                launchForResult(SeekActivity.class, 100, bundle);
            }
        };


        /**
         * Looks up every row by id, then attaches the listeners. The shared listeners are field
         * initializers, so they already exist when this body runs.
         */
        SettingViews(View rootView) {
            super(rootView);
            orientationToggle = rootView.findViewById(R.id.id_item_orientation);
            beautyToggle = rootView.findViewById(R.id.id_item_beauty);
            cameraItem = rootView.findViewById(R.id.id_setting_camera);
            resolutionItem = rootView.findViewById(R.id.id_setting_resolution);
            bitrateItem = rootView.findViewById(R.id.id_setting_bitrate);
            fpsItem = rootView.findViewById(R.id.id_setting_fps);
            serverItem = rootView.findViewById(R.id.id_setting_server);
            startButton = rootView.findViewById(R.id.id_setting_start_btn);

            // 摄像头布局
            cameraItem.setOnClickListener(cameraClickListener);
            resolutionItem.setOnClickListener(cameraClickListener);
            serverItem.setOnClickListener(cameraClickListener);
            // 帧率布局
            fpsItem.setOnClickListener(seekClickListener);
            // 码率布局
            bitrateItem.setOnClickListener(seekClickListener);
            // 开始按钮
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startPush();
                }
            });
        }

        /**
         * Snapshots the current field values, not the prefs, under push-specific keys, so choices
         * made this session are passed on even before any reload.
         */
        void startPush() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("cc_bokecc_push_orientation", orientation);
            bundle.putBoolean("cc_bokecc_push_beauty", beautyEnabled);
            bundle.putInt("cc_bokecc_push_camera", cameraIndex);
            bundle.putInt("cc_bokecc_push_resolution", resolutionIndex);
            bundle.putInt("cc_bokecc_push_bitrate", bitrate);
            bundle.putInt("cc_bokecc_push_fps", fps);
            bundle.putInt("cc_bokecc_push_server", currentServerIndex);
            launch(PushActivity.class, bundle);
        }
    }
}
