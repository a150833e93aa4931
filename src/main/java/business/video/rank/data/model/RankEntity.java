/*
 * Ranking response holding the current student's own entry alongside the full ordered list of
 * entries, both exposed through plain accessors for the dialog and list view to render.
 */
package business.video.rank.data.model;

import java.io.Serializable;
import java.util.List;

import service.net.model.BaseModel;

/**
 * @description 排名实体模型
 */
public class RankEntity extends BaseModel<RankEntity> implements Serializable {

    /**
     * May be null; RankItemView hides its own-rank row in that case.
     */
    private RankItemEntity my_rank;
    /**
     * May be null or empty; RankDialog then keeps whatever list it showed before.
     */
    private List<RankItemEntity> rank_list;

    public RankItemEntity getMy_rank() {
        return my_rank;
    }

    public List<RankItemEntity> getRank_list() {
        return rank_list;
    }

    public void setMy_rank(RankItemEntity my_rank) {
        this.my_rank = my_rank;
    }

    public void setRank_list(List<RankItemEntity> rank_list) {
        this.rank_list = rank_list;
    }
}
