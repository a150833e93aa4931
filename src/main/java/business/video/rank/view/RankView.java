package business.video.rank.view;

import business.video.rank.data.model.RankEntity;

/**
 * 该接口定义了排行榜页面需要展示的操作
 */
public interface RankView {
    /**
     * 显示排行榜数据
     */
    void showRank(RankEntity rank);

    /**
     * 显示错误信息
     */
    void showError(Exception e);
}
