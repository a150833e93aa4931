package service.inter;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;

import java.util.List;

/**
 * Cast-to-screen service, obtained through ServiceLocator.getThrowScreenService.
 */
public interface IThrowScreenService {

    /**
     * Callbacks cover three stages: device search, connection and playback. Each stage reports
     * failure through its own error method with a message.
     */
    interface OnThrowingScreenListener {
        void onSearchSuccess(List<ThrowScreenSearchDetailBean> throwingScreenSearchDetailBeans);

        /**
         * 连接成功
         *
         * @param btn
         * @param entity
         */
        void onConnectSuccess(ThrowScreenSearchDetailBean btn, ThrowScreenEntity entity);

        /**
         * 开始加载
         */
        void onStartLoading();

        /**
         * 开始播放
         */
        void onPlayStart();


        /**
         * Has no doc of its own; it is separate from onPlayComplete and onPlayStop-style callbacks
         * such as onBrowseStop.
         */
        void onPlayExit();

        /**
         * 播放完成
         */
        void onPlayComplete();

        /**
         * 播放暂停
         */
        void onPlayPause();

        /**
         * 播放进度
         *
         * @param current
         * @param duration
         */
        void onPlayPositionUpdate(long current, long duration);


        /**
         * 搜索异常
         *
         * @param msg
         */
        void onSearchError(String msg);

        /**
         * 播放异常
         *
         * @param msg
         */
        void onPlayError(String msg);

        /**
         * 连接异常
         *
         * @param msg
         */
        void onConnectError(String msg);

        /**
         * 开始投屏
         *
         * @param entity
         */
        void onBrowseStart(ThrowScreenEntity entity);

        /**
         * 停止投屏
         */
        void onBrowseStop();

        /**
         * 断开连接
         *
         * @param msg
         */
        void onDisconnect(String msg);
    }

    /**
     * 连接设备
     *
     * @param outputDevice
     */
    void connect(ThrowScreenSearchDetailBean outputDevice);

    /**
     * 开始播放
     *
     * @param throwingScreen
     */
    void play(int screen_device_sourceType, boolean isLiveOnBigScreen, ThrowScreenEntity throwingScreen);

    /**
     * 获取连接成功的设置信息
     *
     * @return
     */
    ThrowScreenSearchDetailBean getConnectDeviceData();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 播放/暂停
     */
    void playOrPause();

    /**
     * 跳转到指定时间播放
     *
     * @param position
     */
    void seekTo(int position);

    /**
     * 发起投屏浏览
     *
     * @param type
     * @param throwingScreenVideoEntity
     */
    void startBrowse(int type,ThrowScreenEntity throwingScreenVideoEntity);

    /**
     * 添加监听
     *
     * @param listener
     */
    void addOnThrowingScreenListener(OnThrowingScreenListener listener);

    /**
     * 获取当前视频数据
     *
     * @return
     */
    ThrowScreenEntity getThrowScreenVideoEntity();

    /**
     * 判断是否在播放
     *
     * @return
     */
    boolean isPlaying();

    /**
     * This interface offers no way to remove a listener added through addOnThrowingScreenListener.
     */
    void release();
}
