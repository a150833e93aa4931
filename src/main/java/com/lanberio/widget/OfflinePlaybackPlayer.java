/*
 * Plays back a recorded offline lesson on top of OfflinePlayerBase, turning recorded JSON events
 * into numbered UI actions and keeping the seek bar and time display in step. dispatchEvent reads
 * each event's type and arguments and passes a payload and a code to handleEvent.
 * handleMessageOnUIThread switches on the same codes to change slides, draw, scroll the board and
 * notify the OfflinePlaybackMessageCallback. Seeking converts milliseconds into a progress value
 * from 0 to 500 for the presenter before calling seekTo.
 */
package com.lanberio.widget;

import android.content.Context;
import android.os.Message;
import android.widget.SeekBar;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.VideoBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePlaybackPlayer extends OfflinePlayerBase {


    /**
     * cb may stay null; every use in handleMessageOnUIThread checks it first.
     */
    public void setCallback(String roomid, OfflinePlaybackMessageCallback cb) {
        this.roomId = roomid;
        this.cb = cb;
    }



    public void init(String des_key) {
        this.des_key = des_key;
    }


    @Override
    public void play() {
        super.play();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        super.setPlaybackSpeed(speed);
    }

    @Override
    protected void courseFinish() {
        super.courseFinish();
    }

    @Override
    public void pause() {
        super.pause();
    }


    /**
     * Only pauses; nothing in this class resumes playback afterwards.
     */
    public void onConfigChanged() {
        pause();
    }

    /**
     * 绑定seekbar
     */
    public void setSeekBar(SeekBar seekBar) {
        // A null bar is ignored, and any bar bound earlier stays bound.
        if (seekBar != null) {
            playbackPresenter.setmOutSeekbar(seekBar);
        }
    }

    /**
     * 画板横线的滚动条
     */
    public void setLanSeekBar(SeekBar seekBar) {
        if (seekBar != null) {
            playbackPresenter.setmOutLanSeekbar(seekBar);
        }
    }

    @Override
    protected void dispatchEvent(JSONObject obj) throws JSONException {
        // Unknown types fall through the switch and are ignored. getJSONObject and getLong throw
        // JSONException when the element or key is missing, and the exception goes to the caller.
        if (obj == null) return;
        String type = obj.optString("type");
        JSONArray arguments = obj.optJSONArray("arguments");
        switch (type) {

            case "clientPublicChat":
                if (arguments != null && arguments.getJSONObject(0) != null) {
                    sendChatMessage(arguments.getJSONObject(0).toString());
                }
                break;

            case "presentationChanged":
                String uuidPP = "";
                // recordTime is required here; if it is missing, this throws before the slide
                // changes.
                LAST_SCREENT_TIME = obj.getLong("recordTime");
                if (arguments != null && arguments.getJSONObject(0) != null) {
                    // optInt gives 0 when the page number is absent.
                    int slideNumber = arguments.getJSONObject(0).optInt("currentSlidePageNumber");
                    uuidPP = arguments.getJSONObject(0).getString("uuid");
                    playInfoBean.getPPTBean().setUuid(uuidPP);
                    handleEvent(getPPTPath(slideNumber), 260);
                }
                break;

            case "presentationSlideChanged":
                LAST_SCREENT_TIME = obj.getLong("recordTime");
                int slideNumber = 1;
                String path = "";
                // The page number is the second element of arguments; optInt gives 0 when it is
                // missing or not a number.
                slideNumber = arguments.optInt(1);
                path = getPPTPath(slideNumber);
                handleEvent(path, 259);
                break;

            case "presentationDrawLine":
                handleEvent(getDrawPointList(arguments), 273);
                break;

            case "presentationDrawClean":
                // Unlike the other presentation events, a missing recordTime here gives 0 instead
                // of throwing.
                LAST_SCREENT_TIME = obj.optLong("recordTime");
                handleEvent(null, 258);
                break;

            case "presentationDrawText":
                DrawTextBean drawTextBean = JsonUtils.getDrawTextBean(arguments);
                handleEvent(drawTextBean, 274);
                break;

            case "presentationSlideScroll": // 画板横线滚动
                int progress = 0;
                // The scroll position is the first argument; it reaches pptScroll under code 306.
                progress = arguments.optInt(0);
                handleEvent(progress, 306);
                break;
        }

    }

    public OfflinePlaybackPlayer(Context c, OfflinePlayerView vv) {
        super(c, vv);
    }

    /**
     * 释放播放器资源
     */
    @Override
    public void destroy() {
        super.destroy();
        // The presenter is released after the base player.
        if (playbackPresenter != null) {
            playbackPresenter.destroy();
        }
    }

    /**
     * 获取当前播放位置
     */

    public long getCurrentPosition() {
        // baseTime is the value scrollProgress clamps to 0 or to the duration.
        return baseTime;
    }

    /**
     * 播放位置跳转
     *
     * @param jumpTime 毫秒
     */
    public void scrollProgress(long jumpTime) {
        if (allisOk == false) {
            return;// 视频媒体都异常,不让拖动
        }
        // Clamping changes baseTime and jumpTime, so the progress value and seekTo stay in range.
        if (jumpTime < 0) {
            baseTime = 0;
            jumpTime = 0;
        } else if (jumpTime > playInfoBean.getDuration()) {
            baseTime = playInfoBean.getDuration();
            jumpTime = playInfoBean.getDuration();
        }
        // Progress is on a 0 to 500 scale and is rounded to the nearest step. Example: jump 150000
        // with duration 600000 gives 125.
        double light_jumpcondition = (double) (500L * jumpTime * 1000L / 1000L) / playInfoBean.getDuration();
        playbackPresenter.setSeekProgress((int) (light_jumpcondition + 0.5));
        seekTo(jumpTime);
    }


    /**
     * 根据时间跳转播放位置
     *
     * @param jumpTime 时间字符串
     */
    public void setProgress(String jumpTime) throws Exception {
        // Unlike scrollProgress, an out-of-range time throws instead of being clamped, and allisOk
        // is not checked.
        long jumpTimeMill = CommonUtils.stringTime2long(jumpTime);
        if (jumpTimeMill < 0 || jumpTimeMill > playInfoBean.getDuration()) {
            throw new Exception("你传入的时间超出了播放时间");
        }
        // Same rounding as in scrollProgress: 1000 ms of a 3000 ms lesson gives 166.67 + 0.5,
        // which truncates to 167.
        double light_jumpcondition = (double) (500L * jumpTimeMill * 1000L / 1000L) / playInfoBean.getDuration();
        playbackPresenter.setSeekProgress((int) (light_jumpcondition + 0.5));
        seekTo(jumpTimeMill);

    }

    @Override
    public void handleMessageOnUIThread(Message msg) {
        switch (msg.what) {
            case 306: // 更新ppt滑动
                playbackPresenter.pptScroll((Integer) msg.obj);
                break;
            case 352:
                realRlayStudentVideo((VideoBean) msg.obj);
                break;
            case 368:
                hideStudentVideoView();
                break;
            case 369:
                showStudentVideoVideo();
                break;
            case 257: // 更新播放时间
                long time = (Long) msg.obj;
                String jumpts = CommonUtils.long2TimeString(time);
                int lightTime = 0;
                if (playInfoBean != null) {
                    // Integer division truncates here, unlike the rounding used when seeking:
                    // 59999 ms of 600000 gives 49, not 50.
                    lightTime = (int) (time * 500L / playInfoBean.getDuration());
                }
                // When arg2 is not 0, the presenter's progress does not move, but the callback
                // still gets the time string and the value.
                if (msg.arg2 == 0) {
                    playbackPresenter.currentTime(lightTime);
                }
                if (cb != null) {
                    cb.currentTime(jumpts, lightTime);
                }
                break;
            case 261: // 开始加载
                // Clears drawings left from the previous position before loading starts.
                playbackPresenter.drawclean();
                if (cb != null) {
                    cb.loadStart();
                }
                break;

            case 263: // 播放结束
                if (cb != null) {
                    cb.playFinish();
                }
                // After playback ends, page 1 is shown again.
                String path = getPPTPath(1); // 默认第一张
                playbackPresenter.refreshPPt(true, path);
                break;
            case 262:
                // Clears shouldSeek; code 276 reports the same loadFinish without changing it.
                shouldSeek = false;
                if (cb != null) {
                    cb.loadFinish();
                }
                break;
            case 277: // 出错
                if (cb != null) {
                    cb.handleErrorMessage((Exception) msg.obj);
                }
                break;
            case 275: // 解析事件内容
                String content = (String) msg.obj;
                try {
                    // Any parse failure reaches the callback as a missing-resource message; the
                    // original exception is only printed.
                    onParseEventOk(content);
                } catch (Exception e) {
                    if (cb != null) {
                        cb.handleErrorMessage(new Exception("资源文件丢失了，重新下载试一试"));
                    }
                    e.printStackTrace();
                }
                break;

            case 276:
                if (cb != null) {
                    cb.loadFinish();
                }
                break;
            case 259: // 翻页
                String Ppath = (String) msg.obj;
                // A missing slide file is reported, but refreshPPt still runs with that path.
                if (cb != null && !FileUtil.isExists(Ppath)) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }
                playbackPresenter.refreshPPt(true, Ppath);
                break;

            case 260: // 切换ppt
                String PPtPath = (String) msg.obj;
                if (cb != null && !FileUtil.isExists(PPtPath)) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }
                playbackPresenter.refreshPPt(true, PPtPath);
                break;

            case 273: // 画线
                @SuppressWarnings("unchecked")
                ArrayList<DrawPointBean> drawLines = (ArrayList<DrawPointBean>) msg.obj;
                playbackPresenter.drawLine(drawLines);
                break;

            case 258: // 清空画板
                playbackPresenter.drawclean();
                break;

            case 274: // 文字
                DrawTextBean drawTextBean = (DrawTextBean) msg.obj;
                playbackPresenter.drawText(drawTextBean);
                break;

            case 272:
                // Unchecked cast: msg.obj must hold a List of DrawObj.
                playbackPresenter.draw((List<DrawObj>) msg.obj);
                break;
            default:
                break;
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * 设置水印
     */
    public void setWeaterMarkText(String text,int showPattern){
        // Ignored when no presenter exists.
        if (playbackPresenter!=null){
            playbackPresenter.getDuobeiDrawView().setWatermarkContent(text,showPattern);
        }
    }

}
