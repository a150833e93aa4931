/*
 * Binds UpmodelsSearchModel course search results into item_onekey_keshen_layout rows through
 * BaseQuickAdapter's convert callback, and registers pic_layout as a child click target. Each row
 * shows the title, teacher, campus, start date, daily time range, price, remaining places,
 * picture, a term label from getTerms and a course-type badge. The badge is chosen in order:
 * online "0" gives the face_instruction label; otherwise source "1" gives live_play or playback
 * depending on whether the end time is still ahead, and source "2" gives record_broadcast.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.model.UpmodelsSearchModel;
import cn.com.alvobex.bayuwen.util.CalendarTools;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ChoiceClassAdapter extends BaseQuickAdapter<UpmodelsSearchModel,BaseViewHolder> {

    public ChoiceClassAdapter(@Nullable List<UpmodelsSearchModel> data) {
        super(R.layout.item_onekey_keshen_layout,data);
        addChildClickViewIds(R.id.pic_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpmodelsSearchModel item) {
        helper.setText(R.id.course_name,item.getTitle());//课程标题
        helper.setText(R.id.teacher_name,item.getTname());//老师名字
        helper.setText(R.id.xiaoqu_name,item.getSchool());//校区名称
        // getStartPtime is parsed as a long and formatted with a yyyy-MM-dd pattern, followed by
        // the suffix 开始; a non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_data, CalendarTools.format(Long.valueOf(item.getStartPtime()).longValue(), "yyyy-MM-dd")+"开始");
        // Stock above 9 is capped in the text, e.g. stock "15" shows 剩余名额:9+, while "3" shows
        // 剩余名额:3.
        if (Integer.parseInt(item.getStock())>9){//名额名称
            helper.setText(R.id.shengyu_minge,"剩余名额:9+");
        }else {
            helper.setText(R.id.shengyu_minge,"剩余名额:"+item.getStock());
        }
        // This text is overwritten at the end of convert with the buy price.
        helper.setText(R.id.course_price,item.getSellPrice());
        helper.setText(R.id.tv_time,"每天"+item.getClass_start_at()+"-"+item.getClass_end_at());
        ImageLoader.display(getContext(),(CircleImageView)helper.getView(R.id.pic_img),item.getPic());
        // The im_gouxun_mane icon and the linear_qiehuan row start hidden; the later stock check
        // only sets the icon's background, not its visibility.
        helper.setVisible(R.id.im_gouxun_mane,false);
        helper.setVisible(R.id.linear_qiehuan,false);

        String endPtime = item.getEndPtime();
        if (("0").equals(item.getOnline())){
            helper.setText(R.id.tv_mianshou, ResourceUtil.getString(R.string.face_instruction));
            helper.getView(R.id.tv_mianshou).setBackgroundResource(R.drawable.course_type_face_bg);
        }else if (("1").equals(item.getSource())){
            // endPtime is compared with the current time in seconds, e.g. an end time 1000 seconds
            // after now keeps the live label, while one that has already passed switches to
            // playback.
            if (Long.valueOf(endPtime)>System.currentTimeMillis()/1000){
                helper.setText(R.id.tv_mianshou, ResourceUtil.getString(R.string.live_play));
                helper.getView(R.id.tv_mianshou).setBackgroundResource(R.drawable.course_type_live_bg);
            }else {
                helper.setText(R.id.tv_mianshou, ResourceUtil.getString(R.string.playback));
                helper.getView(R.id.tv_mianshou).setBackgroundResource(R.drawable.course_type_replay_bg);
            }
        }else if (("2").equals(item.getSource())){
            helper.setText(R.id.tv_mianshou, ResourceUtil.getString(R.string.record_broadcast));
            helper.getView(R.id.tv_mianshou).setBackgroundResource(R.drawable.course_type_record_bg);
        }

        helper.setText(R.id.tv_jijie,getTerms(item.getTerm()));
        // Repeats the stock check; a stock of 0 sets the mane image as the background of
        // im_gouxun_mane and keeps the text from the first check, 剩余名额:0.
        if (Integer.parseInt(item.getStock())>9){
            helper.setText(R.id.shengyu_minge,"剩余名额:9+");
        }else if (Integer.parseInt(item.getStock())==0){
            helper.setBackgroundResource(R.id.im_gouxun_mane,R.mipmap.mane);
        }else{
            helper.setText(R.id.shengyu_minge,"剩余名额:"+item.getStock());
        }
        // Going through Double reformats the price, e.g. "99" is shown as ¥99.0; a non-numeric
        // value throws NumberFormatException.
        helper.setText(R.id.course_price,"¥" + Double.parseDouble(item.getBuyPrice()));
    }
    private String getTerms(String term){
        // Maps term codes "0" to "4" to labels; any other code returns null, which is then passed
        // to setText, and a null term throws on equals.
        if (term.equals("0")){
            return "全部";
        }else if (term.equals("1")){
            return "春季";
        }else if (term.equals("2")){
            return"暑假";
        }else if (term.equals("3")){
            return"秋季";
        }else if (term.equals("4")){
            return"寒假";
        }

        return null;
    }
}
