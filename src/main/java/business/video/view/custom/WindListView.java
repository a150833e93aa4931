/*
 * A custom vertical LinearLayout, centered horizontally, that inflates a wind_list layout and
 * shows reward entries in a RecyclerView. Callers can first use containsCurrentStudent to check
 * whether the logged-in student appears in a list. They then pass that list to setData, which
 * writes one shared reward text onto every entry and binds a fresh adapter. setData relies on
 * rewardRecycler, which initLayout finds from the constructor.
 */
package business.video.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import business.video.R;
import business.video.livingdetails.data.model.WindRewardEntity;
import business.video.view.adapter.WindRewardAdapter;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.toolkit.utils.CollectionUtils;

import java.util.List;

import uniform.custom.widget.flowrecycleview.FixABugLinerLayoutManager;

public class WindListView extends LinearLayout {

    private RecyclerView rewardRecycler;

    public WindListView(Context context) {
        this(context,null);
    }

    public WindListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WindListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Inflating with attachToRoot false and then calling addView lets the inflated root keep
        // the layout params generated for this parent.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.wind_list, this,false);
        addView(rootView);
        rewardRecycler = rootView.findViewById(R.id.recy_wind_reward);
    }

    /**
     * Returns false for a null or empty list, and true as soon as one non-null entry's student id
     * matches. Prefixing "" keeps the comparison from failing on null, so a null current id is
     * compared as the text "null".
     */
    public boolean containsCurrentStudent(List<WindRewardEntity> entityList) {
        StudentInfoManager infoManager = StudentInfoManager.getInstance();
        String currentStudentId = infoManager.getStudentId();
        boolean hasCurrentStudent = false;
        if(CollectionUtils.isEmpity(entityList)){
            return hasCurrentStudent;
        }
        for (WindRewardEntity windRewardEntity :  entityList) {
            if(windRewardEntity != null && ("" + currentStudentId).equals(windRewardEntity.getStudentId())){
                hasCurrentStudent = true;
                break;
            }
        }
        return hasCurrentStudent;
    }

    /**
     * A null or empty list returns early and leaves any earlier adapter in place. Every element
     * must be non-null because setReward is called on each one. Each call replaces the previous
     * adapter and layout manager with new ones.
     */
    public void setData(List<WindRewardEntity> list, String reward) {
        if(CollectionUtils.isEmpity(list)){
            return;
        }
        for (WindRewardEntity windRewardEntity : list) {
            windRewardEntity.setReward(reward);
        }
        WindRewardAdapter windRewardAdapter = new WindRewardAdapter(list);
        FixABugLinerLayoutManager linerLayoutManager = new FixABugLinerLayoutManager(getContext());
        rewardRecycler.setLayoutManager(linerLayoutManager);
        rewardRecycler.setAdapter(windRewardAdapter);
    }
}
