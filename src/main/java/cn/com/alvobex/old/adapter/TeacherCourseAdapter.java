/*
 * Binds a teacher's KeModel courses into item_teacher_c_list cards for a RecyclerView, building on
 * BaseListAdapter's items, inflater and click wiring. onCreateViewHolder inflates one card and
 * wraps it in a TeacherCourseViewHolder, which looks up its views once. onBindViewHolder fills the
 * label icon, title, class code, school and date range, then the VIP badge and the price pair. It
 * finishes by attaching the item listeners for that position.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.DateUtil2;

import java.util.List;

/**
 * 老师课程列表
 */
public class TeacherCourseAdapter extends BaseListAdapter<KeModel> {

    public TeacherCourseAdapter(Context context, List<KeModel> items) {
        super(context, items);
    }

    /**
     * Caches the eight views of one card, so each rebind only sets their content.
     */
    public static class TeacherCourseViewHolder extends RecyclerView.ViewHolder {
  
        private TextView courseTitle;
        private TextView classNoText;
        private TextView placeText;
        private TextView timeText;
        private TextView originalPrice;
        private TextView price;
        private ImageView stateImage;
        private ImageView vipImage;

        public TeacherCourseViewHolder(View v) {
            super(v);
            initViews();

        }

        private void initViews() {
            courseTitle = itemView.findViewById(R.id.course_tv);
            classNoText = itemView.findViewById(R.id.classno_tv);
            placeText = itemView.findViewById(R.id.place_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            originalPrice = itemView.findViewById(R.id.original_price);
            price = itemView.findViewById(R.id.price_tv);
            stateImage = itemView.findViewById(R.id.stateTv);
            vipImage=itemView.findViewById(R.id.vip_iv);
        }
    }

    @NonNull
    @Override
    public TeacherCourseAdapter.TeacherCourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The card is inflated against the RecyclerView parent without being attached. Its layout
        // params come from the parent, and the RecyclerView attaches the view itself.
        final View v = inflater.inflate(R.layout.item_teacher_c_list, viewGroup, false);
        return new TeacherCourseAdapter.TeacherCourseViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type; the view
        // type argument is not used.
        TeacherCourseViewHolder itemHolder = (TeacherCourseViewHolder) viewHolder;
        final KeModel model = items.get(position);
        // The label URL loads with course_type_round_default as both placeholder and error image.
        // An empty label sets that drawable directly, so a reused card does not keep an earlier
        // course's label.
        if (!TextUtils.isEmpty(model.getLabel())) {
            GlideImageLoader.loadWithPlaceholder(
                context, itemHolder.stateImage, model.getLabel(),
                R.drawable.course_type_round_default, R.drawable.course_type_round_default
            );
        } else {
            itemHolder.stateImage.setImageResource(R.drawable.course_type_round_default);
        }
        itemHolder.courseTitle.setText(model.getTitle());
        itemHolder.classNoText.setText("班级编码：" + model.getModel());
        itemHolder.placeText.setText(model.getSchool());
        // Start and end times go through Long.valueOf and are formatted as yyyy-MM-dd, joined with
        // " 至 ".
        itemHolder.timeText.setText(
            DateUtil2.formatDate(Long.valueOf(model.getStartPtime()), "yyyy-MM-dd") + " 至 " +
                DateUtil2.formatDate(Long.valueOf(model.getEndPtime()), "yyyy-MM-dd")
            );
        // The VIP badge shows for any nonzero privilege_type and hides only for 0.
        if (0 == model.getPrivilege_type()){
            itemHolder.vipImage.setVisibility(View.GONE);
        }else {
            itemHolder.vipImage.setVisibility(View.VISIBLE);
        }
        // When has_vip_price is 0, the original price is hidden and the price shows "¥" plus the
        // buy price. When it is 1, the buy price moves to the original-price view and the price
        // shows the VIP price. For example, buy price 99 and VIP price 79 display "¥99" and
        // "VIP¥79". Any other value leaves both price views as they were last bound.
        switch (model.getHas_vip_price()) {
            case 0:
                itemHolder.originalPrice.setVisibility(View.GONE);
                itemHolder.price.setText("¥" + model.getBuyPrice());
                break;
            case 1:
                itemHolder.originalPrice.setVisibility(View.VISIBLE);
                itemHolder.originalPrice.setText("¥" + model.getBuyPrice());
                if (0 != model.getPrivilege_type()){
                    // The strike-through is added to the paint's flags only when a privilege type
                    // is set, and cleared otherwise.
                    itemHolder.originalPrice.setPaintFlags(itemHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Clearing matters because a reused card may still carry the flag set for an
                    // earlier course.
                    itemHolder.originalPrice.setPaintFlags(itemHolder.originalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                itemHolder.price.setText("VIP¥" + model.getVip_price());
        }

        // Listeners are attached last, with the position this card was bound for.
        bindItemListeners(itemHolder.itemView, position);
    }
}
