/*
 * Binds each leaderboard row of WindRewardEntity data. A row shows the class name, the student
 * name and the reward with trailing zeros trimmed. It adds a row of digit images when the multiple
 * is above 1, and highlights the signed-in student's row. Row views are recycled, so view tags
 * carry per-view state between binds. The combo layout's tag lists the digit views the last bind
 * added so they can be removed, and the background, name and reward views keep their first-seen
 * visibility and colours so a highlight left by an earlier row can be undone.
 */
package business.video.view.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import business.video.R;
import business.video.livingdetails.data.model.WindRewardEntity;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import java.util.List;

import uniform.custom.utils.NumberImageViews;
import uniform.custom.utils.ZeroTrimUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 清风榜(吹风榜)adapter
 */
public class WindRewardAdapter extends BaseQuickAdapter<WindRewardEntity, BaseViewHolder> {

    /**
     * Read once in the constructor; every row is matched against this value for the adapter's
     * whole life.
     */
    String studentId;


    public WindRewardAdapter(@Nullable List<WindRewardEntity> data) {
        super(R.layout.item_wind_list,data);
        studentId = StudentInfoManager.getInstance().getStudentId();

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, WindRewardEntity item) {
        if(item!=null){
            helper.setText(R.id.tv_class,item.getcName());
            helper.setText(R.id.tv_student_name,item.getName());

            helper.setText(R.id.tv_reward_value, ZeroTrimUtils.trimTrailingZeros(item.getReward()));

            LinearLayout layoutCombo = helper.getView(R.id.layout_combo);

            // Digit views added by the previous bind of this recycled row; removing them first
            // stops digits from piling up across binds.
            Object oldDigits = layoutCombo.getTag();
            if(oldDigits instanceof List){
                for (Object oldDigit : (List<?>) oldDigits) {
                    layoutCombo.removeView((View) oldDigit);
                }
                layoutCombo.setTag(null);
            }
            if(item.getMultiple()>1){
                layoutCombo.setVisibility(View.VISIBLE);
                List<ImageView> imageViews = NumberImageViews.createSizedNumberViews(layoutCombo.getContext(),item.getMultiple(),18,26);
                for (int i = 0; i < imageViews.size(); i++) {
                    // Inserting at i + 1 puts the digits after the layout's first child, which
                    // this code never removes.
                    layoutCombo.addView(imageViews.get(i), i + 1);
                }
                layoutCombo.setTag(imageViews);
            }else{
                layoutCombo.setVisibility(View.INVISIBLE);
            }


            View viewBg = helper.getView(R.id.view_bg);
            TextView nameView = helper.getView(R.id.tv_student_name);
            TextView rewardView = helper.getView(R.id.tv_reward_value);
            // The tags are null only on a holder's first bind, so the layout's default visibility
            // and colours are recorded before any highlight can change them, and every later bind
            // restores them first.
            if(viewBg.getTag()==null){
                viewBg.setTag(viewBg.getVisibility());
                nameView.setTag(nameView.getTextColors());
                rewardView.setTag(rewardView.getTextColors());
            }
            viewBg.setVisibility((Integer) viewBg.getTag());
            nameView.setTextColor((ColorStateList) nameView.getTag());
            rewardView.setTextColor((ColorStateList) rewardView.getTag());
            // The entity's id is turned into a string by appending "", so a numeric id of 1024
            // becomes "1024" and matches a stored id of "1024".
            if((item.getStudentId()+"").equals(studentId)){//学员自己
               helper.getView(R.id.view_bg).setVisibility(View.VISIBLE);
               TextView studentName = helper.getView(R.id.tv_student_name);
               studentName.setTextColor(Color.parseColor("#FFE3AB"));

               TextView rewardValue = helper.getView(R.id.tv_reward_value);
               rewardValue.setTextColor(Color.parseColor("#FFE3AB"));
               rewardValue.setText("+"+ZeroTrimUtils.trimTrailingZeros(item.getReward()));
            }
        }
    }
}
