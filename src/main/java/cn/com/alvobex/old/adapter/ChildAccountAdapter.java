/*
 * Shows child profiles as card rows in a RecyclerView. The constructor and replaceChildren copy
 * the given entries into the adapter's own list, so later edits to the caller's list don't appear
 * here. replaceChildren makes no notify call, so the caller must notify the RecyclerView
 * afterwards. onCreateViewHolder looks up each child view once and stores it in a ChildViewHolder,
 * and onBindViewHolder fills those views from the model at that position. Tapping the edit icon
 * opens ChildInfoActivity with the model as an extra, and tapping the row goes to the listener set
 * through setItemClickListener.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.ChildInfoActivity;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.RoundAngleLayout;

import java.util.ArrayList;
import java.util.List;

public class ChildAccountAdapter extends RecyclerView.Adapter<ChildAccountAdapter.ChildViewHolder> {

    /**
     * The adapter's own copy of the data: it is cleared and refilled and never swapped for another
     * list, so the caller's list is never held.
     */
    private List<ChildModel> children = new ArrayList<>();
    private LayoutInflater inflater;
    private ChildItemClickListener itemClickListener;
    /**
     * Kept for image loading, tracking and starting the edit screen when a row's edit icon is
     * tapped.
     */
    private Context context;

    /**
     * The entries are copied with addAll, so the given list must be non-null.
     */
    public ChildAccountAdapter(Context context, List<ChildModel> children) {
        inflater = LayoutInflater.from(context);
        this.children.clear();
        this.children.addAll(children);
        this.context = context;
    }


    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_child_account, parent, false);
        ChildViewHolder holder = new ChildViewHolder(view);
        holder.cardLayout = (RoundAngleLayout) view.findViewById(R.id.child_account_bg);
        holder.selectIv = (ImageView) view.findViewById(R.id.item_child_select_iv);
        holder.avatarIv = (CircleImageView) view.findViewById(R.id.child_account_img);
        holder.nameTv = (TextView) view.findViewById(R.id.child_account_name);
        holder.gradeTv = (TextView) view.findViewById(R.id.child_account_grade);
        holder.editIv = (ImageView) view.findViewById(R.id.item_child_edit_iv);
        holder.noTv = (TextView) view.findViewById(R.id.child_account_no);
        holder.locationTv = (TextView) view.findViewById(R.id.child_account_location);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder holder, final int position) {

        // The card is the screen width minus 80 px wide and half that high. For example, a 1080 px
        // screen gives a 1000 × 500 card with 40 px margins on the left, top and right.
        // AppConfig.screenWidth must be set before any row is bound.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConfig.screenWidth - 80,
                (AppConfig.screenWidth - 80) / 2);
        lp.setMargins(40, 40, 40, 0);

        holder.cardLayout.setLayoutParams(lp);

        // Only the first three positions get their own background. Position 3 and every later
        // position reuse the third background.
        switch (position) {
            case 0:
                holder.cardLayout.setBackgroundResource(R.drawable.child_card_bg1);
                break;
            case 1:
                holder.cardLayout.setBackgroundResource(R.drawable.child_card_bg2);
                break;
            case 2:
                holder.cardLayout.setBackgroundResource(R.drawable.child_card_bg3);
                break;
            default:
                holder.cardLayout.setBackgroundResource(R.drawable.child_card_bg3);
                break;
        }
        ChildModel model = children.get(position);

        // The selected marker appears only when isdefault is exactly "1". Any other value, or a
        // null model, shows the default image.
        if (model != null) {
            if ("1".equals(model.getIsdefault())) {
                holder.selectIv.setImageResource(R.drawable.student_select_img);
            } else {
                holder.selectIv.setImageResource(R.drawable.student_default_img);
            }
        } else {
            holder.selectIv.setImageResource(R.drawable.student_default_img);
        }

        // The placeholder is set before the load starts, so a recycled row doesn't show the
        // previous child's avatar while the new one loads.
        holder.avatarIv.setImageResource(R.drawable.avatar_placeholder);
        GlideImageLoader.loadCroppedWithPlaceholder(context, holder.avatarIv, children.get(position).getPic(), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        holder.nameTv.setText(children.get(position).getName());
        holder.gradeTv.setText(children.get(position).getGrade());
        // For example, a child whose number is 12 is shown as "NO: 12".
        StringBuffer buffer = new StringBuffer();
        buffer.append("NO: ");
        buffer.append(children.get(position).getNo());
        holder.noTv.setText(buffer.toString());

        String school = children.get(position).getSchool();
        // The literal string "null" is treated like an empty school; in both cases the text view
        // is cleared.
        if (!TextUtils.isEmpty(school) && !"null".equals(school)) {
            holder.locationTv.setText(school);
        } else {
            holder.locationTv.setText("");
        }

        // The listener is set again on every bind and replaces the earlier one. It records the
        // tracking event first, then passes the model under the key "ChildInfoActivity_data",
        // which is built from the activity's simple class name.
        holder.editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTracker.trackEditStudent(context);
                Intent intentChildInfo = new Intent(context, ChildInfoActivity.class);
                intentChildInfo.putExtra(ChildInfoActivity.class.getSimpleName() + "_data", children.get(position));
                context.startActivity(intentChildInfo);
            }
        });
        // A row click listener is attached only if a listener was already set when the row was
        // bound. The click reads the field when it happens, so it calls whatever listener is
        // current at that moment.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    /**
     * Copies the entries in place of the old ones but does not refresh the list; the caller must
     * notify the RecyclerView afterwards.
     */
    public void replaceChildren(List<ChildModel> children) {
        this.children.clear();
        this.children.addAll(children);
    }

    /**
     * All fields are filled once in onCreateViewHolder and reused on every later bind of the
     * recycled view.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        RoundAngleLayout cardLayout;
        ImageView selectIv;
        CircleImageView avatarIv;
        TextView nameTv;
        TextView gradeTv;
        ImageView editIv;
        TextView noTv;
        TextView locationTv;

        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(ChildItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ChildItemClickListener {
        void onItemClick(View view, int position);
    }
}
