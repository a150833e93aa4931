/*
 * Shows topic labels, each with an avatar, name and checkbox, and lets at most one be checked. The
 * checked row is tracked in checkedPosition, and each checkbox's view id is set to its row
 * position. That lets checking a new box find the previous one through activity.findViewById and
 * uncheck it. getCheckedPosition gives the owner the result, which is -1 when nothing is checked.
 */
package cn.com.alvobex.old.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.model.AddTopicLabelModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.List;

public class TopicLabelAdapter extends BaseAdapter {

    private Activity activity;
    private List<AddTopicLabelModel> labels;
    /**
     * -1 means no label is checked.
     */
    private int checkedPosition = -1;

    public TopicLabelAdapter(Activity activity, List<AddTopicLabelModel> labels) {
        this.activity = activity;
        this.labels = labels;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public int getCount() {
        // Both branches return the list's size; the list must not be null.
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
        // A new row view is inflated on every call; convertView is never reused.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_topiclabel_layout, null);
        LabelHolder labelHolder = new LabelHolder(view);
        // An empty or null URL loads the placeholder image instead of fetching one.
        if (TextUtils.isEmpty(labels.get(position).getUrl())) {
            GlideImageLoader.loadResource(activity, labelHolder.avatar, R.mipmap.image_placeholder);
        } else {
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(activity, labelHolder.avatar, labels.get(position).getUrl());
        }
        labelHolder.nameView.setText(labels.get(position).getName());
        // Row 3 gets id 3. The lookup below uses activity.findViewById, which returns the first
        // view with that id in the Activity's view tree.
        labelHolder.checkBox.setId(position);
        labelHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking row 2 while row 5 is checked finds the view with id 5 and unchecks it;
                // its listener sets checkedPosition to -1. Then checkedPosition becomes 2, and
                // this order makes the new row's position the final value.
                if (isChecked) {
                    //每次选中的是一个单选按钮，则判断上次选中的是哪个，然后清空他的内容
                    if (checkedPosition != -1) {
                        CheckBox cb = activity.findViewById(checkedPosition);
                        if (cb != null) {
                            cb.setChecked(false);
                        }
                    }
                    checkedPosition = buttonView.getId();
                } else {
                    //取消选中时清除记录的位置
                    checkedPosition = -1;
                }
            }
        });

        // This runs after the listener is attached, so restoring the checked row goes through the
        // listener, and checkedPosition ends equal to this position again.
        if (position == checkedPosition) {
            labelHolder.checkBox.setChecked(true);
        } else {
            labelHolder.checkBox.setChecked(false);

        }

        return view;
    }

    /**
     * Looks up the avatar, name and checkbox once in the given row view.
     */
    public static class LabelHolder {
        CircleImageView avatar;
        TextView nameView;
        public CheckBox checkBox;

        LabelHolder(View view) {
            avatar = view.findViewById(R.id.circle);
            nameView = view.findViewById(R.id.label_name);
            checkBox = view.findViewById(R.id.check_id);
        }
    }
}
