/*
 * Lists LessonModel rows in item_unit_table, each showing a title and description under a logo.
 * The logo is chosen by the adapter-wide type, not by the item.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.LessonModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 *         类型 1面授 2小课堂录播 3直播 4云课堂录播
 */
public class UnitTableAdapter extends BaseQuickAdapter<LessonModel, BaseViewHolder> {
    /**
     * Defaults to 0, which matches no case, so until setType is called the logo keeps whatever the
     * layout sets.
     */
    public int type;

    public UnitTableAdapter(@Nullable List<LessonModel> data) {
        super(R.layout.item_unit_table, data);
    }

    /**
     * Does not refresh the list, so rows already bound keep their old logo until they are rebound
     * or the caller notifies the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, LessonModel item) {

        // Values outside 1 to 4 skip the image change and leave the logo untouched.
        switch (type) {
            case 1:
                helper.setImageResource(R.id.logo, R.drawable.icon_face_teach);
                break;
            case 2:
                helper.setImageResource(R.id.logo, R.drawable.icon_record);
                break;
            case 3:
                helper.setImageResource(R.id.logo, R.drawable.icon_live);
                break;
            case 4:
                helper.setImageResource(R.id.logo, R.drawable.icon_replay);
                break;
        }
        //课程名称
        helper.setText(R.id.course_name, item.getTitle());
        helper.setText(R.id.description, item.getDesc());


    }
}
