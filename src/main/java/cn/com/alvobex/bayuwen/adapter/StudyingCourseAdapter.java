package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.LessonModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * One item_studying_course row per LessonModel, showing title, description and a logo chosen by
 * type.
 */
public class StudyingCourseAdapter extends BaseQuickAdapter<LessonModel,BaseViewHolder>{

        private int type;//1：面授 2：录播 3：直播 4：回放

        public StudyingCourseAdapter(@Nullable List<LessonModel> data) {
                super(R.layout.item_studying_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LessonModel item) {
                // Type is shared by the whole adapter, so every row gets the same logo. Values
                // other than 1–4 leave whatever image the layout or the recycled row already had.
                switch (type){
                    case 1:
                        helper.setImageResource(R.id.logo,R.mipmap.icon_face_teach);
                        break;
                    case 2:
                        helper.setImageResource(R.id.logo,R.mipmap.icon_record);
                        break;
                    case 3:
                        helper.setImageResource(R.id.logo,R.mipmap.icon_live);
                        break;
                    case 4:
                        helper.setImageResource(R.id.logo,R.mipmap.icon_replay);
                        break;
                }

                helper.setText(R.id.course_name, item.getTitle());
                helper.setText(R.id.description,item.getDesc());
        }

        /**
         * Does not refresh rows. The new type only shows on rows bound afterwards.
         */
        public void setType(int type){
            this.type = type;
        }
}
