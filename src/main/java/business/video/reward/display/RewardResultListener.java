package business.video.reward.display;

/**
 * 结果回调
 */

public interface RewardResultListener {

    /**
     * 结果
     * @param msg 结果说明
     */
    void onResult(String msg);

}
