/*
 * Binds each course row in a list: BaseQuickAdapter calls convert for every item, and convert
 * fills a recycled holder from one KeModel. The title gets a season prefix only when online is
 * "0". The price area switches on whether a VIP price exists. Teacher names are joined into one
 * line, and up to five overlapping avatar views are laid out by the teacher count. Holders are
 * reused between rows, so each branch sets visibility, text and margins itself instead of relying
 * on layout defaults.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/***
 * 课程列表适配器
 */

public class ClassListAdapter extends BaseQuickAdapter<KeModel, BaseViewHolder> {
    /**
     * Kept for the teacher avatar loads; the header icon uses the adapter's own getContext()
     * instead.
     */
    private Context context;
    /**
     * id is the row layout resource handed to BaseQuickAdapter, which inflates it for each holder;
     * data becomes the adapter's item list.
     */
    public ClassListAdapter(Context context,int id, List<KeModel> data) {
        super(id, data);
        this.context=context;
        LayoutInflater.from(context);
    }

    /**
     * Runs on every binding of a row, so each view touched here has to be set on every path;
     * otherwise a row reused from another course keeps showing that course's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, KeModel item) {
        //头部图标
        if (!TextUtils.isEmpty(item.getLabel())) {
            // A non-empty label is loaded as the icon image, with the default type drawable for
            // both fallback drawables; an empty label sets that default directly, so a recycled
            // row doesn't keep an old icon.
            GlideImageLoader.loadWithPlaceholder(getContext(),(ImageView)helper.getView(R.id.item_new_class_type), item.getLabel(),
                    R.drawable.course_type_default,R.drawable.course_type_default);
        }else{
            helper.setImageResource(R.id.item_new_class_type,R.drawable.course_type_default);
        }
        // Collects the title text: an optional season prefix ending in "|", then the title
        // appended further down.
        StringBuffer stringBuffer=new StringBuffer();

        //课程季节
        if ("0".equals(item.getOnline())){
            String term = item.getTerm();
            if (!TextUtils.isEmpty(term)) {
                // term must be numeric text, because Integer.valueOf throws NumberFormatException
                // otherwise. Values 1 to 4 pick a season name, and any other number adds no
                // prefix. Example: term "3" and title "Math" give the R.string.autumn text, then
                // "|Math".
                switch (Integer.valueOf(term)) {
                    case 1:
                        stringBuffer.append(ResourceUtils.getString2(R.string.spring));
                        stringBuffer.append("|");
                        break;
                    case 2:
                        stringBuffer.append(ResourceUtils.getString2(R.string.summer));
                        stringBuffer.append("|");
                        break;
                    case 3:
                        stringBuffer.append( ResourceUtils.getString2(R.string.autumn));
                        stringBuffer.append("|");
                        break;
                    case 4:
                        stringBuffer.append(ResourceUtils.getString2(R.string.cold) );
                        stringBuffer.append("|");
                        break;
                }
            }
            //名额
            int stock = item.getStock();
            // Zero stock shows the full marker and hides the remaining-places block; with this
            // helper, setGone(id, true) hides a view and false shows it.
            if (stock == 0) {
                helper.setGone(R.id.item_new_class_full, false);
                helper.setGone(R.id.item_new_class_surplus_layout, true);
            } else {
                // Ten or more places show the hot icon and hot text in one colour; fewer show the
                // exact count in another colour, e.g. stock 3 gives "剩余名额：3" with the hot icon
                // hidden.
                if(stock>=10){
                    helper.setGone(R.id.item_new_class_hot_iv, false);
                    helper.setText(R.id.item_new_class_surplus,  ResourceUtils.getString2(R.string.hot_news) );
                    helper.setTextColor(R.id.item_new_class_surplus,ResourceUtils.getColor(R.color.ed6a34));
                }else{
                    helper.setGone(R.id.item_new_class_hot_iv, true);
                    helper.setText(R.id.item_new_class_surplus,  "剩余名额：" + stock );
                    helper.setTextColor(R.id.item_new_class_surplus,ResourceUtils.getColor(R.color.open_tv));
                }
                helper.setGone(R.id.item_new_class_full, true);
                helper.setGone(R.id.item_new_class_surplus_layout, false);
            }
            //上课地址
            helper.setGone(R.id.item_new_class_address_layout, true);
            helper.setText(R.id.item_new_class_address,  item.getSchool());

        }else{
            // When online is not "0", no season prefix is added and the full marker, the
            // remaining-places block and the address block are all hidden.
            helper.setGone(R.id.item_new_class_full, true);
            helper.setGone(R.id.item_new_class_surplus_layout, true);
            helper.setGone(R.id.item_new_class_address_layout, true);
        }
        //课程名称
        stringBuffer.append(item.getTitle());
        helper.setText(R.id.item_new_class_name, stringBuffer.toString());

        //钻石图标,VIP图片
        if(item.getPrivilege_type() ==0){
            // setVisible(false) makes the icon invisible but keeps its space, unlike setGone; any
            // non-zero privilege type shows it.
            helper.setVisible(R.id.item_new_class_vip_iv, false);
        }else{
            helper.setVisible(R.id.item_new_class_vip_iv, true);
        }

        //原价
        TextView tvOriginalPrice=helper.getView(R.id.item_new_class_original_price);
        // Only 0 and 1 are handled; any other value leaves both price views showing whatever the
        // holder last displayed.
        switch (item.getHas_vip_price()){
            case 0:
                tvOriginalPrice.setVisibility(View.GONE);
                // Without a discount, the buy price is formatted as it is. With a discount, the
                // discount value is divided by 100 first, so 1990 becomes 19.9 before
                // CommonUtil2.formatMoney.
                if(item.getIs_discount()==0){
                    helper.setText(R.id.item_new_class_money,  "￥ "+CommonUtil2.formatMoney(Double.valueOf(item.getBuyPrice()))  );
                }else{
                    helper.setText(R.id.item_new_class_money,  "￥ "+CommonUtil2.formatMoney(Double.valueOf(item.getDiscount())/100.0)  );
                }
                break;
            case 1:
                // When a VIP price exists, the regular or discounted price moves to the
                // original-price view. The main price then shows the VIP price unformatted, e.g.
                // "VIP 15".
                tvOriginalPrice.setVisibility(View.VISIBLE);
                if(item.getIs_discount()==0){
                    tvOriginalPrice.setText("￥ "+CommonUtil2.formatMoney(Double.valueOf(item.getBuyPrice()))  );
                }else{
                    tvOriginalPrice.setText("￥ "+CommonUtil2.formatMoney(Double.valueOf(item.getDiscount())/100.0)  );
                }
                //加上删除线
                if(item.getPrivilege_type()!=0){
                    // The strike-through flag is set or cleared on every bind, because a reused
                    // TextView keeps its paint flags; the OR / AND-NOT leave all other paint flags
                    // untouched.
                    tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                helper.setText(R.id.item_new_class_money,  "VIP "+ item.getVip_price()  );
                break;
        }


        //课程临时编号
        if(!TextUtils.isEmpty(item.getModel())){
            helper.setText(R.id.item_new_class_coding, item.getModel());
        }else{
            // Cleared explicitly so the code of a previously bound course doesn't stay in a reused
            // row.
            helper.setText(R.id.item_new_class_coding, "");
        }
        //上课时间
        StringBuffer courseTime=new StringBuffer();
        if(!TextUtils.isEmpty(item.getWeekday())){
            courseTime.append(item.getWeekday());
        }
        // Weekday, start and end are joined without spaces, e.g. "Mon", "18:00", "19:30" give
        // "Mon18:00-19:30"; a null start or end is appended as the text "null".
        courseTime.append(item.getClass_start_at()).append("-").append(item.getClass_end_at());
        helper.setText(R.id.item_new_class_time, courseTime.toString());
        //上课日期  课程首个日期
        helper.setText(R.id.item_new_class_date, DateUtil2.formatDate(Long.valueOf(item.getStartPtime()),"yyyy-MM-dd") );
        //课程属性
        if(item.getIs_wang()==1){
            // Both course-attribute views follow is_wang together: shown only when it is exactly
            // 1, otherwise made invisible.
            helper.setVisible(R.id.item_new_class_vip_tv, true);
            helper.setVisible(R.id.item_new_class_diamonds, true);
        }else{
            helper.setVisible(R.id.item_new_class_vip_tv, false);
            helper.setVisible(R.id.item_new_class_diamonds, false);
        }
        //授课老师
        StringBuffer teacher=new StringBuffer();
        List<TeacherModel> teacherNames=item.getTeainfo();
        //多于4个老师时显示第5个头像
        if (teacherNames != null&&teacherNames.size()>4) {
            helper.setGone(R.id.teacher_head5, false);
        } else {
            helper.setGone(R.id.teacher_head5, true);
        }
        // Names are joined with "|" and no trailing separator, e.g. teachers A, B, C give "A|B|C".
        if (teacherNames != null&&teacherNames.size()>0) {
            for (int i = 0; i < teacherNames.size(); i++) {
                teacher.append(teacherNames.get(i).getName());
                if (i < teacherNames.size() - 1) {
                    teacher.append("|");
                }
            }
            // Avatars are stacked in a FrameLayout. The view of the last teacher shown gets right
            // margin 0, and each earlier one gets the next larger margin resource, so teacher 1
            // sits furthest left and the pictures overlap in order. Margins are set on every
            // branch because layout params stay on a reused view.
            if(teacherNames.size()==1){
                //老师头像1
                CircleImageView teacherHead1=helper.getView(R.id.teacher_head1);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead1,teacherNames.get(0).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                // The avatar's parent must give FrameLayout.LayoutParams; any other type makes
                // this cast throw ClassCastException.
                FrameLayout.LayoutParams linearParams1 = (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                linearParams1.rightMargin = 0;
                teacherHead1.setLayoutParams(linearParams1);

                helper.setGone(R.id.teacher_head1, false);
                helper.setGone(R.id.teacher_head2, true);
                helper.setGone(R.id.teacher_head3, true);
                helper.setGone(R.id.teacher_head4, true);
                helper.setGone(R.id.teacher_head5, true);
            }else  if(teacherNames.size()==2){
                //老师头像2
                CircleImageView teacherHead2=helper.getView(R.id.teacher_head2);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead2,teacherNames.get(1).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);

                FrameLayout.LayoutParams linearParams1 = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                linearParams1.rightMargin = 0;
                teacherHead2.setLayoutParams(linearParams1);


                //老师头像1
                CircleImageView teacherHead1=helper.getView(R.id.teacher_head1);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead1,teacherNames.get(0).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams12= (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                linearParams12.rightMargin =  ResourceUtils.getDimen(R.dimen.dyw_px_25);
                teacherHead1.setLayoutParams(linearParams12);


                helper.setGone(R.id.teacher_head1, false);
                helper.setGone(R.id.teacher_head2, false);
                helper.setGone(R.id.teacher_head3, true);
                helper.setGone(R.id.teacher_head4, true);
                helper.setGone(R.id.teacher_head5, true);
            }else  if(teacherNames.size()==3){
                //老师头像3
                CircleImageView teacherHead3=helper.getView(R.id.teacher_head3);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead3,teacherNames.get(2).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);

                FrameLayout.LayoutParams linearParams1 = (FrameLayout.LayoutParams) teacherHead3.getLayoutParams();
                linearParams1.rightMargin = 0;
                teacherHead3.setLayoutParams(linearParams1);

                //老师头像2
                CircleImageView teacherHead2=helper.getView(R.id.teacher_head2);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead2,teacherNames.get(1).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams12 = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                linearParams12.rightMargin = ResourceUtils.getDimen(R.dimen.dyw_px_25);
                teacherHead2.setLayoutParams(linearParams12);

                //老师头像1
                CircleImageView teacherHead1=helper.getView(R.id.teacher_head1);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead1,teacherNames.get(0).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams13= (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                linearParams13.rightMargin =  ResourceUtils.getDimen(R.dimen.dyw_px_50);
                teacherHead1.setLayoutParams(linearParams13);


                helper.setGone(R.id.teacher_head1, false);
                helper.setGone(R.id.teacher_head2, false);
                helper.setGone(R.id.teacher_head3, false);
                helper.setGone(R.id.teacher_head4, true);
                helper.setGone(R.id.teacher_head5, true);
            }else if(teacherNames.size()==4){
                //老师头像4
                CircleImageView teacherHead4=helper.getView(R.id.teacher_head4);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead4,teacherNames.get(3).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);

                FrameLayout.LayoutParams linearParams1 = (FrameLayout.LayoutParams) teacherHead4.getLayoutParams();
                linearParams1.rightMargin = 0;
                teacherHead4.setLayoutParams(linearParams1);


                //老师头像3
                CircleImageView teacherHead3=helper.getView(R.id.teacher_head3);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead3,teacherNames.get(2).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams14 = (FrameLayout.LayoutParams) teacherHead3.getLayoutParams();
                linearParams14.rightMargin = ResourceUtils.getDimen(R.dimen.dyw_px_25);
                teacherHead3.setLayoutParams(linearParams14);


                //老师头像2
                CircleImageView teacherHead2=helper.getView(R.id.teacher_head2);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead2,teacherNames.get(1).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams132 = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                linearParams132.rightMargin = ResourceUtils.getDimen(R.dimen.dyw_px_50);
                teacherHead2.setLayoutParams(linearParams132);


                //老师头像1
                CircleImageView teacherHead1=helper.getView(R.id.teacher_head1);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead1,teacherNames.get(0).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams1323= (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                linearParams1323.rightMargin =  ResourceUtils.getDimen(R.dimen.dyw_px_75);
                teacherHead1.setLayoutParams(linearParams1323);


                helper.setGone(R.id.teacher_head1, false);
                helper.setGone(R.id.teacher_head2, false);
                helper.setGone(R.id.teacher_head3, false);
                helper.setGone(R.id.teacher_head4, false);
                helper.setGone(R.id.teacher_head5, true);
            }else{
                //老师头像4
                CircleImageView teacherHead4=helper.getView(R.id.teacher_head4);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead4,teacherNames.get(3).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);

                FrameLayout.LayoutParams linearParams1 = (FrameLayout.LayoutParams) teacherHead4.getLayoutParams();
                linearParams1.rightMargin = ResourceUtils.getDimen(R.dimen.dyw_px_25);
                teacherHead4.setLayoutParams(linearParams1);


                //老师头像3
                CircleImageView teacherHead3=helper.getView(R.id.teacher_head3);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead3,teacherNames.get(2).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);


                FrameLayout.LayoutParams linearParams14 = (FrameLayout.LayoutParams) teacherHead3.getLayoutParams();
                linearParams14.rightMargin = ResourceUtils.getDimen(R.dimen.dyw_px_50);
                teacherHead3.setLayoutParams(linearParams14);


                //老师头像2
                CircleImageView teacherHead2=helper.getView(R.id.teacher_head2);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead2,teacherNames.get(1).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams132 = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                linearParams132.rightMargin = ResourceUtils.getDimen(R.dimen.dyw_px_75);
                teacherHead2.setLayoutParams(linearParams132);


                //老师头像1
                CircleImageView teacherHead1=helper.getView(R.id.teacher_head1);
                GlideImageLoader.loadCroppedWithPlaceholder(context,teacherHead1,teacherNames.get(0).getPic(),R.mipmap.tab_fm_default,R.mipmap.tab_fm_default);
                FrameLayout.LayoutParams linearParams1323= (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                linearParams1323.rightMargin =  ResourceUtils.getDimen(R.dimen.dyw_px_100);
                teacherHead1.setLayoutParams(linearParams1323);

                helper.setGone(R.id.teacher_head1, false);
                helper.setGone(R.id.teacher_head2, false);
                helper.setGone(R.id.teacher_head3, false);
                helper.setGone(R.id.teacher_head4, false);
                helper.setGone(R.id.teacher_head5, false);
            }
        }else{
            // With a null or empty list, heads 1 to 4 are hidden here and head 5 was already
            // hidden above, so no avatar remains from a reused row.
            helper.setGone(R.id.teacher_head1, true);
            helper.setGone(R.id.teacher_head2, true);
            helper.setGone(R.id.teacher_head3, true);
            helper.setGone(R.id.teacher_head4, true);
        }
        // Set even when empty, so a reused row loses the previous course's teacher names.
        helper.setText(R.id.item_new_class_teacher_name, teacher.toString());
    }
}
