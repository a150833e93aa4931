/*
 * Binds each course record to one list row. Only records whose online flag is "0" get a term
 * prefix on the title, a seat-count text and the school; other records pass false for those
 * layouts. The rest of the bind covers every record: it picks the type icon, renders the price
 * either alone or beside a VIP price, joins the class time fields, formats the start date and lays
 * out up to five teacher avatars. All data flows from the KeModel fields into the row through the
 * holder, and teacher pictures load with the context kept from the constructor.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.List;

public class NewClassAdapter extends BaseQuickAdapter<KeModel, BaseViewHolder> {
    /**
     * Passed to ImageLoader.loadWithPlaceholder for teacher avatars, while the type-icon load
     * passes x.
     */
    public Context context;

    public LayoutInflater inflater;

    /**
     * The layout id goes straight to the base adapter, so the caller must supply a layout that
     * contains every view id used in the bind below.
     */
    public NewClassAdapter(Context context, int layoutResId, List<KeModel> data) {
        super(layoutResId, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void a(BaseViewHolder helper, final KeModel item) {

        // A non-empty label goes to ImageLoader.loadIcon with course_type_default as both
        // drawables. A null or empty label sets that drawable directly, so a reused row does not
        // keep another course's icon.
        if (!TextUtils.isEmpty(item.getLabel())) {
            ImageLoader.loadIcon(x, (ImageView) helper.c(R.id.item_new_class_type), item.getLabel(), R.drawable.course_type_default, R.drawable.course_type_default);
        } else {
            helper.setImageResource(R.id.item_new_class_type, R.drawable.course_type_default);
        }
        // Holds the title prefix. It stays empty for records whose online flag is not "0", so
        // their name is the bare title.
        StringBuffer nameStrBuf = new StringBuffer();
        // Putting the literal first means a null online value takes the else branch instead of
        // throwing.
        if ("0".equals(item.getOnline())) {
            String term = item.getTerm();
            //课程的季节
            if (!TextUtils.isEmpty(term)) {
                // Term codes 1 to 4 add the spring, summer, autumn or cold string plus "|". For
                // example, term "2" with title T gives the summer string, then |T. Any other
                // number adds nothing, and term must be a numeric string.
                switch (Integer.valueOf(term)) {
                    case 1:
                        nameStrBuf.append(ResourceUtil.getString(R.string.spring));
                        nameStrBuf.append("|");
                        break;
                    case 2:
                        nameStrBuf.append(ResourceUtil.getString(R.string.summer));
                        nameStrBuf.append("|");
                        break;
                    case 3:
                        nameStrBuf.append(ResourceUtil.getString(R.string.autumn));
                        nameStrBuf.append("|");
                        break;
                    case 4:
                        nameStrBuf.append(ResourceUtil.getString(R.string.cold));
                        nameStrBuf.append("|");
                        break;

                }
            }

            // Stock 0 passes true for the full marker and false for the surplus layout. Any other
            // value does the reverse.
            int stock = item.getStock();
            if (stock == 0) {
                helper.b(R.id.item_new_class_full, true);
                helper.b(R.id.item_new_class_surplus_layout, false);
            } else {
                // From 10 up, the text is the hot_news string in the ed6a34 colour, with true for
                // the hot icon. Below 10, including negative stock, it is the fixed label plus the
                // count; stock 3 gives the label followed by 3, in the open_tv colour.
                if (stock >= 10) {
                    helper.b(R.id.item_new_class_hot_iv, true);
                    helper.a(R.id.item_new_class_surplus, ResourceUtil.getString(R.string.hot_news));
                    helper.setTextColor(R.id.item_new_class_surplus, ResourceUtil.getColor(R.color.ed6a34));
                } else {
                    helper.b(R.id.item_new_class_hot_iv, false);
                    helper.a(R.id.item_new_class_surplus, "剩余名额：" + stock);
                    helper.setTextColor(R.id.item_new_class_surplus, ResourceUtil.getColor(R.color.open_tv));
                }
                helper.b(R.id.item_new_class_full, false);
                helper.b(R.id.item_new_class_surplus_layout, true);
            }
            // The else branch passes false for the full marker, surplus layout and address layout,
            // and leaves the school text as it was.
            helper.b(R.id.item_new_class_address_layout, true);
            helper.a(R.id.item_new_class_address, item.getSchool());
        } else {
            helper.b(R.id.item_new_class_full, false);
            helper.b(R.id.item_new_class_surplus_layout, false);
            helper.b(R.id.item_new_class_address_layout, false);
        }
        // The title is appended after any term prefix. A null title appends the text "null".
        helper.a(R.id.item_new_class_name, nameStrBuf.append(item.getTitle()).toString());

        // Any nonzero privilege_type shows the VIP icon. The same field later decides whether the
        // original price gets a strike-through.
        if (item.getPrivilege_type() == 0) {
            helper.setVisible(R.id.item_new_class_vip_iv, false);
        } else {
            helper.setVisible(R.id.item_new_class_vip_iv, true);
        }

        TextView coursePre = (TextView) helper.c(R.id.item_new_class_original_price);
        // A value of 0 hides the original-price view and puts the single price in the money field.
        // A value of 1 shows both: the regular price in the original-price view and the VIP price
        // in the money field. Other values touch neither view.
        switch (item.getHas_vip_price()) {
            case 0:
                coursePre.setVisibility(View.GONE);
                // With is_discount 0 the buy price is used as is; otherwise discount is divided by
                // 100, so "1990" is formatted from 19.9. Both strings go through Double.valueOf
                // and must be numeric.
                if (item.getIs_discount() == 0) {
                    helper.a(R.id.item_new_class_money, "￥ " + ListUtil.formatPrice(Double.valueOf(item.getBuyPrice())));
                } else {
                    helper.a(R.id.item_new_class_money, "￥ " +
                            ListUtil.formatPrice(Double.valueOf(item.getDiscount()) / 100));
                }
                break;
            case 1:
                coursePre.setVisibility(View.VISIBLE);
                if (item.getIs_discount() == 0) {
                    coursePre.setText("￥ " + ListUtil.formatPrice(Double.valueOf(item.getBuyPrice())));
                } else {
                    coursePre.setText("￥ " + ListUtil.formatPrice(Double.valueOf(item.getDiscount()) / 100));
                }
                // The strike-through flag is set or cleared on every bind, because a reused
                // TextView keeps the paint flags from its last binding.
                if (item.getPrivilege_type() != 0) {
                    coursePre.setPaintFlags(coursePre.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    coursePre.setPaintFlags(coursePre.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // The VIP price is concatenated as given, without formatPrice.
                helper.a(R.id.item_new_class_money, "VIP " + item.getVip_price());
                break;
        }

        // An empty model clears the coding text.
        if (!TextUtils.isEmpty(item.getModel())) {
            helper.a(R.id.item_new_class_coding, item.getModel());
        } else {
            helper.a(R.id.item_new_class_coding, "");
        }

        // The weekday, if any, is followed directly by start-end with no separator. For example, W
        // with 18:00 and 19:30 gives W18:00-19:30, and a null start or end appears as "null".
        StringBuffer timeStr = new StringBuffer();
        if (!TextUtils.isEmpty(item.getWeekday())) {
            timeStr.append(item.getWeekday());
        }
        helper.a(R.id.item_new_class_time, timeStr
                .append(item.getClass_start_at())
                .append("-")
                .append(item.getClass_end_at())
                .toString());


        // startPtime must be a numeric string, since it is parsed with Long.valueOf before
        // DateUtil.format applies the yyyy-MM-dd pattern.
        helper.a(R.id.item_new_class_date, DateUtil.format(Long.valueOf(item.getStartPtime()), "yyyy-MM-dd"));

        // An is_wang of exactly 1 shows both the VIP text and the diamonds view. Any other value
        // hides both.
        if (item.getIs_wang() == 1) {
            helper.setVisible(R.id.item_new_class_vip_tv, true);
            helper.setVisible(R.id.item_new_class_diamonds, true);
        } else {
            helper.setVisible(R.id.item_new_class_vip_tv, false);
            helper.setVisible(R.id.item_new_class_diamonds, false);
        }

        // Teacher names are joined with "|" and no trailing separator, so A, B, C gives A|B|C. The
        // text stays empty for a null or empty list.
        StringBuffer teacherStrBuf = new StringBuffer();
        List<TeacherModel> teachers = item.getTeainfo();
        ImageView teacherHead1;
        ImageView teacherHead2;
        ImageView teacherHead3;
        ImageView teacherHead4;
        // head5 gets true only for more than four teachers. The switch sets head5 again for every
        // size, so this call matters mainly for a null or empty list, where the else branch below
        // does not touch head5.
        if (teachers != null && teachers.size() > 4) {
            helper.b(R.id.teacher_head5, true);
        } else {
            helper.b(R.id.teacher_head5, false);
        }
        // With no teachers the switch is skipped and head1 to head4 are hidden.
        if (teachers != null && teachers.size() > 0) {
            for (int i = 0; i < teachers.size(); i++) {
                teacherStrBuf.append(teachers.get(i).getName());
                if (i < teachers.size() - 1) {
                    teacherStrBuf.append("|");
                }
            }
            FrameLayout.LayoutParams layoutParams;
            // The highest-numbered avatar in use gets rightMargin 0, and each lower one gets the
            // next step of dyw_px_25, 50, 75 or 100. With three teachers, head3, head2 and head1
            // get 0, 25 and 50. Margins are written on every bind because a reused row may have
            // shown a different count.
            switch (teachers.size()) {
                case 1:
                    // Only the first teacher's picture loads; head2 to head5 get false.
                    teacherHead1 = (CircleImageView) helper.c(R.id.teacher_head1);
                    ImageLoader.loadWithPlaceholder(context, teacherHead1, teachers.get(0).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    teacherHead1.setLayoutParams(layoutParams);
                    helper.b(R.id.teacher_head1, true);
                    helper.b(R.id.teacher_head2, false);
                    helper.b(R.id.teacher_head3, false);
                    helper.b(R.id.teacher_head4, false);
                    helper.b(R.id.teacher_head5, false);
                    break;
                case 2:
                    teacherHead2 = (CircleImageView) helper.c(R.id.teacher_head2);
                    ImageLoader.loadWithPlaceholder(context, teacherHead2, teachers.get(1).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    teacherHead2.setLayoutParams(layoutParams);
                    teacherHead1 = (CircleImageView) helper.c(R.id.teacher_head1);
                    ImageLoader.loadWithPlaceholder(context, teacherHead1, teachers.get(0).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_25);
                    teacherHead1.setLayoutParams(layoutParams);
                    helper.b(R.id.teacher_head1, true);
                    helper.b(R.id.teacher_head2, true);
                    helper.b(R.id.teacher_head3, false);
                    helper.b(R.id.teacher_head4, false);
                    helper.b(R.id.teacher_head5, false);
                    break;
                case 3:
                    teacherHead3 = (CircleImageView) helper.c(R.id.teacher_head3);
                    ImageLoader.loadWithPlaceholder(context, teacherHead3, teachers.get(2).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead3.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    teacherHead3.setLayoutParams(layoutParams);
                    teacherHead2 = (CircleImageView) helper.c(R.id.teacher_head2);
                    ImageLoader.loadWithPlaceholder(context, teacherHead2, teachers.get(1).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_25);
                    teacherHead2.setLayoutParams(layoutParams);
                    teacherHead1 = (CircleImageView) helper.c(R.id.teacher_head1);
                    ImageLoader.loadWithPlaceholder(context, teacherHead1, teachers.get(0).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_50);
                    teacherHead1.setLayoutParams(layoutParams);
                    helper.b(R.id.teacher_head1, true);
                    helper.b(R.id.teacher_head2, true);
                    helper.b(R.id.teacher_head3, true);
                    helper.b(R.id.teacher_head4, false);
                    helper.b(R.id.teacher_head5, false);

                    break;
                case 4:

                    teacherHead4 = (CircleImageView) helper.c(R.id.teacher_head4);
                    ImageLoader.loadWithPlaceholder(context, teacherHead4, teachers.get(3).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead4.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    teacherHead4.setLayoutParams(layoutParams);

                    teacherHead3 = (CircleImageView) helper.c(R.id.teacher_head3);
                    ImageLoader.loadWithPlaceholder(context, teacherHead3, teachers.get(2).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead3.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_25);
                    teacherHead3.setLayoutParams(layoutParams);

                    teacherHead2 = (CircleImageView) helper.c(R.id.teacher_head2);
                    ImageLoader.loadWithPlaceholder(context, teacherHead2, teachers.get(1).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_50);
                    teacherHead2.setLayoutParams(layoutParams);

                    teacherHead1 = (CircleImageView) helper.c(R.id.teacher_head1);
                    ImageLoader.loadWithPlaceholder(context, teacherHead1, teachers.get(0).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_75);
                    teacherHead1.setLayoutParams(layoutParams);


                    helper.b(R.id.teacher_head1, true);
                    helper.b(R.id.teacher_head2, true);
                    helper.b(R.id.teacher_head3, true);
                    helper.b(R.id.teacher_head4, true);
                    helper.b(R.id.teacher_head5, false);
                    break;
                // With five or more teachers, only the first four pictures load. head4 starts at
                // the dyw_px_25 step instead of 0, and head5 gets true. Teachers after the fourth
                // add a name but no picture.
                default:
                    teacherHead4 = (CircleImageView) helper.c(R.id.teacher_head4);
                    ImageLoader.loadWithPlaceholder(context, teacherHead4, teachers.get(3).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead4.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_25);
                    teacherHead4.setLayoutParams(layoutParams);

                    teacherHead3 = (CircleImageView) helper.c(R.id.teacher_head3);
                    ImageLoader.loadWithPlaceholder(context, teacherHead3, teachers.get(2).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead3.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_50);
                    teacherHead3.setLayoutParams(layoutParams);

                    teacherHead2 = (CircleImageView) helper.c(R.id.teacher_head2);
                    ImageLoader.loadWithPlaceholder(context, teacherHead2, teachers.get(1).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead2.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_75);
                    teacherHead2.setLayoutParams(layoutParams);

                    teacherHead1 = (CircleImageView) helper.c(R.id.teacher_head1);
                    ImageLoader.loadWithPlaceholder(context, teacherHead1, teachers.get(0).getPic(), R.mipmap.tab_fm_default, R.mipmap.tab_fm_default);
                    layoutParams = (FrameLayout.LayoutParams) teacherHead1.getLayoutParams();
                    layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dyw_px_100);
                    teacherHead1.setLayoutParams(layoutParams);

                    helper.b(R.id.teacher_head1, true);
                    helper.b(R.id.teacher_head2, true);
                    helper.b(R.id.teacher_head3, true);
                    helper.b(R.id.teacher_head4, true);
                    helper.b(R.id.teacher_head5, true);
                    break;
            }


        } else {
            helper.b(R.id.teacher_head1, false);
            helper.b(R.id.teacher_head2, false);
            helper.b(R.id.teacher_head3, false);
            helper.b(R.id.teacher_head4, false);
        }
        // This runs on every bind, so each course passes its own joined names, which are empty
        // when it has no teachers.
        helper.a(R.id.item_new_class_teacher_name, teacherStrBuf.toString());

    }
}
