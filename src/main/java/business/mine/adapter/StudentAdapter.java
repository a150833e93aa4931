/*
 * Binds StudentMsgListEntity items to the item_mine_student row, styling each row by the item's
 * selected flag and loading a round avatar. A selected row gets the selected background and
 * color_684CA8 text, and shows the number, the default label and the edit icon while hiding the
 * select icon. An unselected row reverses those. The avatar comes from the item's pic URL through
 * Glide and is clipped to an oval, or falls back to a bundled default image when pic is null or
 * empty.
 */
package business.mine.adapter;

import android.annotation.SuppressLint;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.mine.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvobex.passportservicecontainer.data.model.StudentMsgListEntity;

import component.toolkit.utils.StringUtils;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<StudentMsgListEntity, BaseViewHolder> {

    public StudentAdapter(List<StudentMsgListEntity> list) {
        super(R.layout.item_mine_student, list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, StudentMsgListEntity item) {
        RelativeLayout layout = helper.getView(R.id.item_user_layout);
        ImageView headImageView = helper.getView(R.id.iv_user_image);
        TextView nameTextView = helper.getView(R.id.tv_user_name);
        TextView agTextView = helper.getView(R.id.tv_user_no);
        TextView bTextView = helper.getView(R.id.tv_user_info);
        ImageView selectView = helper.getView(R.id.iv_user_select);
        TextView defTextView = helper.getView(R.id.tv_user_default);
        ImageView editView = helper.getView(R.id.iv_user_edit);

        // Every view whose state differs between the branches is set in both, because a recycled
        // holder keeps whatever the previous item left.
        if (item.isSelect()) {
            layout.setBackgroundResource(R.drawable.bg_item_student_selected);
            nameTextView.setTextColor(this.getContext().getResources().getColor(R.color.color_684CA8));
            agTextView.setTextColor(getContext().getResources().getColor(R.color.color_684CA8));
            bTextView.setTextColor(getContext().getResources().getColor(R.color.color_684CA8));
            agTextView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.GONE);
            defTextView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
        } else {
            layout.setBackgroundResource(R.drawable.bg_item_student_normal);
            nameTextView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            agTextView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            bTextView.setTextColor(getContext().getResources().getColor(R.color.color_999999));
            agTextView.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
            defTextView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
        }

        nameTextView.setText(StringUtils.null2Length0(item.getName()));
        // The number line is prefixed, so a number of 1024 shows as NO.1024.
        agTextView.setText("NO." + StringUtils.null2Length0(item.getNo()));
        // City and grade are joined with a separator: "Beijing" and "Grade 3" give "Beijing |
        // Grade 3".
        bTextView.setText(item.getCity() + " | " + item.getGrade());
        String pic = item.getPic();
        if (pic != null && pic.length() != 0) {
            // The oval is computed from the view's size when the outline is requested, so it
            // follows the avatar's laid-out width and height; setClipToOutline below makes the
            // drawing use it.
            headImageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    int height = view.getHeight();
                    outline.setOval(0, 0, width, height);
                }
            });

            headImageView.setClipToOutline(true);
            Glide.with(getContext())
                    .load(pic)
                    .into(headImageView);
        } else {
            // Clearing first cancels any Glide load still aimed at this recycled view, so an
            // earlier row's photo cannot land over the default avatar.
            Glide.with(getContext()).clear(headImageView);
            headImageView.setBackgroundResource(R.drawable.my_default_avatar);
        }
    }
}
