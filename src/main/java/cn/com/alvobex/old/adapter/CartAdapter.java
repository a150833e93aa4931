/*
 * Lists cart course rows with a checkbox, picture, tag image, title, teacher, date range, class
 * time, campus and price. Each row's check state is read from the item's hasSelect flag. User
 * changes go to the OnItemCheckChangeListener given to the constructor, which owns the selection
 * and the data. Unless ignoreFullCheck is set, checking a course whose num is 0 opens a confirm
 * dialog instead, offering to remove the course through onItemRemove.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class CartAdapter extends ScrollArrayAdapter<KeModel> {

    protected Context context;
    private OnItemCheckChangeListener checkListener;
    /**
     * When true, full courses (num 0) can be checked like any other course and no dialog is shown.
     */
    private boolean ignoreFullCheck = false;

    public CartAdapter(Context context, boolean ignoreFullCheck, OnItemCheckChangeListener checkListener) {
        super(context);
        this.context = context;
        this.ignoreFullCheck = ignoreFullCheck;
        this.checkListener = checkListener;
    }

    /**
     * Clears the adapter and then adds each item in order while holding the lock on the given
     * list. An empty list leaves the adapter empty.
     */
    public void replaceAll(List<KeModel> data) {
        clear();
        synchronized (data) {
            for (KeModel item : data) {
                add(item);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_order_cart);

        final KeModel item = getItem(position);

        CheckBox checkBox = (CheckBox) holder.findView(R.id.item_order_check);
        ImageView tagView = (ImageView) holder.findView(R.id.item_order_tag);
        TextView titleView = (TextView) holder.findView(R.id.item_order_title);
        TextView teacherView = (TextView) holder.findView(R.id.item_order_teacher);
        TextView dateView = (TextView) holder.findView(R.id.item_order_date);
        TextView timeView = (TextView) holder.findView(R.id.item_order_time);
        TextView campusView = (TextView) holder.findView(R.id.item_order_xiaoqu);
        TextView priceView = (TextView) holder.findView(R.id.item_order_price);
        ImageView picView = (ImageView) holder.findView(R.id.item_order_pic);

        GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, picView, item.getPic());

        // The saved state is restored before this listener is attached, so restoring it does not
        // reach the listener.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isHasSelect());
        // num is parsed with Integer.valueOf, so it must be a numeric string. A non-numeric value
        // throws NumberFormatException when the box is checked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 0 表示已经满班，不支持选中
                if (!ignoreFullCheck && isChecked && (Integer.valueOf(item.getNum()) == 0)) {

                    new AskDialog(context, "该课程已满班，是否从购课单移除？", new AskDialog.OnSurePickListener() {

                        @Override
                        public void onSure() {
                            // Unchecking fires this listener again with isChecked false. That call
                            // takes the else branch, so onItemChecked(position, false) is reported
                            // before onItemRemove(position).
                            checkBox.setChecked(false);

                            checkListener.onItemRemove(position);
                        }

                        // On cancel the box is unchecked again, which reports
                        // onItemChecked(position, false).
                        @Override
                        public void onCancel() {
                            checkBox.setChecked(false);
                        }
                    });
                } else {
                    // Every other change, including unchecking, is forwarded unchanged with the
                    // row's position.
                    checkListener.onItemChecked(position, isChecked);
                }

            }
        });

        if (item.isHasSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        tagView.setImageResource(item.getTagImg());

        titleView.setText(item.getTitle());
        teacherView.setText(item.getTname());
        // startPtime and endPtime are parsed with Long.valueOf before formatting. A null or
        // non-numeric value throws NumberFormatException. The two dates are joined by " 至 ".
        dateView.setText(DateUtil2.format(Long.valueOf(item.getStartPtime()), "yyyy-MM-dd") + " 至 " + DateUtil2.format(Long.valueOf(item.getEndPtime()), "yyyy-MM-dd"));
        timeView.setText(CommonUtil2.formatTimeRange(item.getClass_start_at(), item.getClass_end_at()));
        campusView.setText(item.getSchool());
        // buyPrice is parsed with Double.valueOf and then formatted by formatMoney behind a yen
        // sign. A null price throws NullPointerException.
        priceView.setText("￥" + CommonUtil2.formatMoney(Double.valueOf(item.getBuyPrice())));

        return holder.getRootView();
    }

    /**
     * The adapter never changes hasSelect and never removes items itself. The implementer must
     * update the data and refresh the list after either callback.
     */
    public interface OnItemCheckChangeListener {

        void onItemChecked(int position, boolean checked);

        void onItemRemove(int position);
    }
}
