/*
 * Shows topic labels as rows with an image, a name and a checkbox, and tracks one selected
 * position. getView inflates each row, loads the image or a placeholder, and uses the position as
 * the checkbox's view id. The checkbox listener finds the previously checked box by that id
 * through the activity, unchecks it and stores the new position. getView reads that position to
 * restore the checked state, and getSelectedPosition reports it.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.AddTopicLabelModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import cn.com.alvobex.bayuwen.glide.ImageLoader;

import java.util.List;

/**
 * @Description:话题列表内容
 */
public class AddTopicLabelAdapter extends BaseAdapter {

    public List<AddTopicLabelModel> labels;
    public Activity activity;
    /**
     * Position of the checked label, or -1 when none is checked; the same number is also the
     * checkbox's view id.
     */
    public int selectedPosition = -1;//选中的位置


    public AddTopicLabelAdapter(Activity ac, List<AddTopicLabelModel> list) {
        this.activity = ac;
        this.labels = list;
    }

    @Override
    public int getCount() {
        return labels.size() > 0 ? labels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated on every call, so its checkbox always
        // starts unchecked.
        convertView = LayoutInflater.from(activity).inflate(R.layout.item_topiclabel_layout, null);
        ViewHolder holder = new ViewHolder(convertView);
        if (labels.get(position).getUrl() == null || labels.get(position).getUrl().equals("")) {
            ImageLoader.loadImageResource(activity, holder.circle, R.mipmap.image_placeholder);
        } else {
            ImageLoader.loadImage(activity, holder.circle, labels.get(position).getUrl());
        }
        holder.labelName.setText(labels.get(position).getName());
        // The position becomes the checkbox's view id so the listener can find it again with
        // activity.findViewById; row 3's box gets id 3.
        holder.checkId.setId(position);
        holder.checkId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the earlier box fires that box's own listener, which sets
                    // selectedPosition to -1 before the next line stores the new position; if that
                    // box is not found, the position is simply overwritten.
                    if (selectedPosition != -1) {
                        CheckBox chb = activity.findViewById(selectedPosition);
                        if (chb != null) {
                            chb.setChecked(false);
                        }
                    }
                    selectedPosition = buttonView.getId();
                } else {
                    selectedPosition = -1;
                }
            }
        });
        // The listener is set first, so checking the selected row here runs it too: it unchecks
        // any older box still carrying this id and then stores the same position again.
        if (position == selectedPosition) {
            holder.checkId.setChecked(true);
        } else {
            holder.checkId.setChecked(false);
        }
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class ViewHolder {
        @BindView(R.id.circle)
        public CircleImageView circle;
        @BindView(R.id.label_name)
        public TextView labelName;
        @BindView(R.id.check_id)
        public CheckBox checkId;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
