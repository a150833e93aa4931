/*
 * Binds a list of KeModel course records into RecyclerView rows inflated from item_teacher_c_list.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the eight child views once.
 * onBindViewHolder then fills those views from the model at the given position, choosing the label
 * image, VIP badge and price layout from the model's fields. Finally it hands the row to the base
 * class's bindItemView. The data list, inflater and context all come from BaseRecylcerViewAdapter.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.KeModel;

import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.lib.common.util.DateUtil;

import java.util.List;

public class TCourseListAdapter extends BaseRecylcerViewAdapter<KeModel> {
    public TCourseListAdapter(Context context, List<KeModel> list) {
        super(context, list);
    }

    /**
     * Caches the row's child views so binding does not search the view tree each time a row is
     * reused; the static getters only return the cached fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView courseName;
        public TextView classNo;
        public TextView place;
        public TextView time;
        public ImageView vipIcon;
        public TextView originalPrice;
        public TextView price;
        public ImageView stateIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews();
        }

        public static ImageView getStateIcon(ViewHolder holder) {
            return holder.stateIcon;
        }

        public static TextView getCourseName(ViewHolder holder) {
            return holder.courseName;
        }

        public static TextView getClassNo(ViewHolder holder) {
            return holder.classNo;
        }

        public static TextView getPlace(ViewHolder holder) {
            return holder.place;
        }

        public static TextView getTime(ViewHolder holder) {
            return holder.time;
        }

        public static ImageView getVipIcon(ViewHolder holder) {
            return holder.vipIcon;
        }

        public static TextView getOriginalPrice(ViewHolder holder) {
            return holder.originalPrice;
        }

        public static TextView getPrice(ViewHolder holder) {
            return holder.price;
        }

        /**
         * Runs once from the constructor, so every id must exist in item_teacher_c_list or the
         * matching field stays null and binding fails on it.
         */
        private void initViews() {
            courseName = (TextView) itemView.findViewById(R.id.course_tv);
            classNo = (TextView) itemView.findViewById(R.id.classno_tv);
            place = (TextView) itemView.findViewById(R.id.place_tv);
            time = (TextView) itemView.findViewById(R.id.time_tv);
            originalPrice = (TextView) itemView.findViewById(R.id.original_price);
            price = (TextView) itemView.findViewById(R.id.price_tv);
            stateIcon = (ImageView) itemView.findViewById(R.id.stateTv);
            vipIcon = (ImageView) itemView.findViewById(R.id.vip_iv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        KeModel model = dataList.get(position);
        // A non-empty label is used as an image address and loaded over the round default
        // drawable. An empty or null label sets that default directly, which also replaces any
        // image left behind by a recycled row.
        if(!TextUtils.isEmpty(model.getLabel())){
            ImageLoader.loadWithPlaceholder(context,ViewHolder.getStateIcon(viewHolder),model.getLabel(),
                    R.drawable.course_type_round_default,R.drawable.course_type_round_default);
        }else{
            ViewHolder.getStateIcon(viewHolder).setImageResource(R.drawable.course_type_round_default);
        }
        ViewHolder.getCourseName(viewHolder).setText(model.getTitle());
        ViewHolder.getClassNo(viewHolder).setText("班级编码："+model.getModel());
        ViewHolder.getPlace(viewHolder).setText(model.getSchool());
        // Start and end times are converted with Long.valueOf, formatted as yyyy-MM-dd and joined
        // with " 至 " into one range string.
        ViewHolder.getTime(viewHolder).setText(DateUtil.formatDate(Long.valueOf(model.getStartPtime()),"yyyy-MM-dd") +
                " 至 "+DateUtil.formatDate(Long.valueOf(model.getEndPtime()),"yyyy-MM-dd"));

        // Any non-zero privilege type shows the VIP badge and zero hides it, so a reused row never
        // keeps a stale badge.
        if(model.getPrivilege_type()==0){
            ViewHolder.getVipIcon(viewHolder).setVisibility(View.GONE);
        }else{
            ViewHolder.getVipIcon(viewHolder).setVisibility(View.VISIBLE);
        }

        // Only 0 and 1 are handled. Any other value leaves both price views as this row's previous
        // binding left them. In case 0 only the buy price shows; in case 1 the buy price moves to
        // the original-price view and the VIP price fills the main one.
        switch (model.getHas_vip_price()){
            case 0:
                ViewHolder.getOriginalPrice(viewHolder).setVisibility(View.GONE);
                ViewHolder.getPrice(viewHolder).setText("¥"+model.getBuyPrice());
                break;
            case 1:
                ViewHolder.getOriginalPrice(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getOriginalPrice(viewHolder).setText("¥"+model.getBuyPrice());
                // Strike-through is added to the existing paint flags only when the privilege
                // type is non-zero, and cleared otherwise.
                if(model.getPrivilege_type()!=0){
                    // The flags are changed bitwise rather than replaced, so other paint flags
                    // survive. The clearing branch matters because a reused view may still carry
                    // strike-through from another row.
                    ViewHolder.getOriginalPrice(viewHolder).setPaintFlags(ViewHolder.getOriginalPrice(viewHolder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    ViewHolder.getOriginalPrice(viewHolder).setPaintFlags(ViewHolder.getOriginalPrice(viewHolder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ViewHolder.getPrice(viewHolder).setText("VIP¥" + model.getVip_price());
                break;
        }

        // Runs last, after every field is set, so the base class sees the fully bound row.
        bindItemView(holder.itemView, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the XML layout params apply.
        return new ViewHolder(inflater.inflate(R.layout.item_teacher_c_list, parent, false));
    }
}
