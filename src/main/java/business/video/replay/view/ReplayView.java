/*
 * Screen contract for the replay page: it receives the loaded replay or the load error, plus the
 * sign-in display methods it inherits.
 */
package business.video.replay.view;

import business.video.reward.display.SignInDisplay;
import business.video.replay.data.model.RePlayEntity;

/**
 * 类描述: 回放页面
 */
public interface ReplayView extends SignInDisplay {
    void onReplayLoaded(RePlayEntity model);

    void onReplayError(Exception e);
}
