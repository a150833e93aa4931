/*
 * Ranking panel with a class/country radio pair, a list backed by RankListAdapter and a row for
 * the student's own rank. A radio change stores the range, recolours the two buttons and reports
 * the range to the registered listener, which is expected to reload. When data arrives, updateData
 * refills the adapter's list, binds the own-rank row and passes the ranking type to the adapter so
 * rows and the own score use the matching icon and format. rankRange and rankType mirror the host
 * dialog's current choice.
 */
package business.video.rank.presentation.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import business.video.R;
import business.video.rank.data.model.RankItemEntity;
import business.video.rank.ui.adapter.RankListAdapter;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.utils.PriceFormatter;

/**
 * @description 自定义排行榜 两个RadioButton提供切换 需要显示自己的排名 请求完成后 调用 updateData 方法显示
 */
public class RankItemView extends LinearLayout {

    private Context context;
    private RadioGroup radioGroup;
    private RankListAdapter adapter;
    private RadioButton classRadio, nationRadio;
    private TextView contentText;
    private ImageView contentImage;
    /**
     * Same list instance the adapter was built with, so it is only cleared and refilled, never
     * replaced.
     */
    private List<RankItemEntity> rankItems;
    /**
     * Chooses the icon and score format in bindMyself and the sort type passed to the adapter.
     */
    private String rankType = "magic_coin";//初始排ICON类型
    private String rankRange = "class";//初始化范围
    private OnRequestDataListener listener;


    public RankItemView(Context context) {
        this(context, null);
    }

    public RankItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the layout becomes this LinearLayout's children and
        // findViewById on this view finds them later.
        View view = LayoutInflater.from(context).inflate(R.layout.rank_item_layout, this, true);
        radioGroup = view.findViewById(R.id.rank_radio_group);
        ListView listView = view.findViewById(R.id.rank_listView);
        rankItems = new ArrayList<>();
        adapter = new RankListAdapter(rankItems, context);
        listView.setAdapter(adapter);
        classRadio = view.findViewById(R.id.rank_class);
        nationRadio = view.findViewById(R.id.rank_nation);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons are recoloured on each change so the checked one is white and the
                // other uses the unchecked colour.
                if (checkedId == R.id.rank_class) {
                    //班级
                    rankRange = "class";
                    classRadio.setTextColor(context.getResources().getColor(R.color.white));
                    nationRadio.setTextColor(context.getResources().getColor(R.color.rank_radio_button_uncheck));
                } else if (checkedId == R.id.rank_nation) {
                    //国家
                    rankRange = "country";
                    nationRadio.setTextColor(context.getResources().getColor(R.color.white));
                    classRadio.setTextColor(context.getResources().getColor(R.color.rank_radio_button_uncheck));
                }
                // Any checked change is reported, including one made in code by setRankRangeClass.
                if (listener != null) {
                    listener.onRangeChanged(rankRange);
                }
            }
        });
    }


    /**
     * 绑定自己的排名 参数 item为空时 不展示自己
     */
    private void bindMyself(RankItemEntity item) {
        TextView rank = findViewById(R.id.rank_myself_rank);
        TextView name = findViewById(R.id.rank_myself_name);
        contentText = findViewById(R.id.rank_myself_content);
        contentImage = findViewById(R.id.iv_myself_content);
        // A null entry hides the "myself" views; a non-null entry shows them again.
        int visibility = item == null ? View.GONE : View.VISIBLE;
        rank.setVisibility(visibility);
        name.setVisibility(visibility);
        contentText.setVisibility(visibility);
        if (contentImage != null) {
            contentImage.setVisibility(visibility);
        }
        // The views are hidden before this return, so a null entry leaves no stale own-rank data
        // visible.
        if (item == null) return;
        // Numbers up to 99 are shown as sent; for example 42 shows 42 and 150 shows 99+, and a
        // non-numeric sort also falls back to 99+ after printing the stack trace.
        String rankNum = "99+";
        String sort = item.getSort();
        try {
            int r = Integer.parseInt(sort);
            if (r <= 99) {
                rankNum = sort;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        rank.setText(rankNum);
        name.setText(item.getStudent_name());
        // A type other than these three leaves the icon and score text from the previous bind in
        // place.
        switch (rankType) {
            case "magic_coin":
                setContentIcon(R.drawable.ico_coin);
                // Only the coin score goes through the cents formatter; the other two types show
                // the raw score string.
                contentText.setText(PriceFormatter.formatCentsString(item.getScore()));
                break;
            case "sign_record":
                setContentIcon(R.drawable.ico_signin);
                contentText.setText(item.getScore());
                break;
            case "homework":
                setContentIcon(R.drawable.ico_homework);
                contentText.setText(item.getScore());
                break;
        }
    }

    /**
     * 设置Icon 文字前面显示类型icon
     */
    private void setContentIcon(int resourceId) {
        // Uses the image view when the layout has one, otherwise draws the icon left of the score
        // text.
        if (contentImage != null) {
            contentImage.setImageResource(resourceId);
        } else {
            if (contentText != null) {
                Drawable drawable = context.getResources().getDrawable(resourceId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                contentText.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateData(List<RankItemEntity> items, RankItemEntity myself, String type) {
        rankType = type;
        // items must be non-null; addAll would throw on null.
        rankItems.clear();
        rankItems.addAll(items);
        bindMyself(myself);
        // The adapter learns the new type before the refresh so every row is redrawn with it.
        adapter.setSortType(rankType);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取数据监听
     */
    public interface OnRequestDataListener {
        /**
         * 榜单范围改变
         */
        void onRangeChanged(String range);

    }

    /**
     * 设置数据请求监听
     */
    public void setOnRequestDataListener(OnRequestDataListener onRequestDataListener) {
        this.listener = onRequestDataListener;
    }

    /**
     * 重置榜单范围为 班级 判断当前为班级的时候 会触发监听
     * 如果切换 radioGroup 也会触发监听 ：（
     */
    public void setRankRangeClass() {
        // When the range is not class, checking the group's first child fires onCheckedChanged,
        // which sets the range and notifies the listener; when it is already class, checking would
        // not fire, so the listener is called directly to still trigger a reload.
        if (!rankRange.equals("class")) {
            // Relies on the first child of the group being a RadioButton; a different layout order
            // would break this cast or select the wrong range.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
            radioButton.setChecked(true);
        } else {
            if (listener != null) {
                listener.onRangeChanged(rankRange);
            }
        }
    }
}
