package business.video.reward.display;

import business.video.view.custom.AnswerRewardView;
import business.video.view.custom.AnswerView;
import business.video.view.custom.ComboView;
import business.video.view.custom.HeadGoodView;
import business.video.view.custom.MineStudentRewardView;
import business.video.view.custom.MultipleSitRewardView;
import business.video.view.custom.OtherStudentRewardView;
import business.video.view.custom.SitRewardView;
import business.video.view.custom.SunshineAllView;
import business.video.view.custom.UpWallView;
import business.video.view.custom.WindListView;

/*
 * 签到 交互 展示接口
 */

public interface RewardDisplay extends SignInDisplay {

    /**
     * 显示学生个人奖励框
     * @param mineStudentReward View
     */
    void showMineStudentReward(MineStudentRewardView mineStudentReward);

    /**
     * 显示答题正确框
     * @param answerRewardView View
     */
    void showAnswerReward(AnswerRewardView answerRewardView);

    /**
     * 显示学生上墙
     * @param upWallView View
     */
    void showUpWall(UpWallView upWallView);

    /**
     * 显示 多人领座
     * @param view View
     */
    void showMultipleSitReward(MultipleSitRewardView view);
    /**
     * 显示 其他人的领座位, 表扬 框
     */
    void showOtherStudentReward(OtherStudentRewardView otherStudentRewardView);

    /**
     * 展示连击数View
     * @param comboView View
     */
    void showCombo(ComboView comboView);

    /**
     * 展示 全体阳光
     * @param sunshineAllView
     */
    void showSunshineAll(SunshineAllView sunshineAllView);

    /**
     * 展示 起风
     * @param windListView
     */
    void showWindList(WindListView windListView);

    /**
     * 展示 全体目光朝上 View
     * @param headGoodView View
     */
    void showHeadGood(HeadGoodView headGoodView);

    /**
     * 显示答题
     * @param answerView
     * @param duration 答题时间
     */
    void showAnswer(AnswerView answerView, long duration);

    /**
     * 新抢坐
     * @param view
     */
    void showSitReward(SitRewardView view);



    /**
     * 隐藏答题View
     */
    void dismissAnswer();

}
