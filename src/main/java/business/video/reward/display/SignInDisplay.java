package business.video.reward.display;

import business.video.view.custom.SignInRewardView;

/**
 * 签到 展示接口
 */

public interface SignInDisplay {
    /**
     * 显示签到奖励框
     * @param signInRewardView View
     */
    void showSignInReward(SignInRewardView signInRewardView);
}
