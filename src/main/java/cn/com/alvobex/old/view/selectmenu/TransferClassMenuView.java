/*
 * Two-tab dropdown menu: each tab opens the view of its own SubjectHolder under the tab bar, and a
 * full-size overlay behind it closes the menu when tapped. toggleTab switches between collapsed,
 * open on tab 1 and open on tab 2, tracked by selectedTab and tabExpanded. When an item is picked
 * in a holder, the listener receives the item with tab index 1 or 2, the menu collapses, and that
 * tab's label shows the item text. The constructors build the holders before inflation,
 * onFinishInflate then wires the tab views, and setData parses the model into both holders.
 */
package cn.com.alvobex.old.view.selectmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.view.selectmenu.SelectTempModel;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.model.KeTypeModel;

import java.util.ArrayList;
import java.util.List;

public class TransferClassMenuView extends LinearLayout {

    /**
     * Cleared and refilled in place on each setData call rather than replaced with a new list.
     */
    private List<List<SelectTempModel>> schoolItems = new ArrayList<>();
    private List<List<SelectTempModel>> timeItems = new ArrayList<>();
    private LinearLayout tabLayout1;
    private LinearLayout tabLayout2;
    private ImageView tabArrow1;
    private ImageView tabArrow2;
    private TextView tabText1;
    private TextView tabText2;
    private RelativeLayout transLayout;
    private RelativeLayout contentLayout;
    /**
     * 1 or 2 for the tab opened last, or -1 before any tab has been opened. collapse does not
     * reset it.
     */
    private int selectedTab = -1;
    private SubjectHolder schoolHolder;
    private SubjectHolder timeHolder;
    private boolean tabExpanded = false;

    private Context context;
    private OnMenuSelectDataChangedListener menuListener;

    /**
     * Empties both containers and restores both tabs' default look. Because selectedTab survives
     * this, toggleTab also has to check tabExpanded.
     */
    private void collapse() {
        contentLayout.removeAllViews();
        transLayout.removeAllViews();
        tabExpanded = false;
        resetAllTabs();
    }

    private void toggleTab(View contentView, int tabIndex) {
        // Clicking the open tab closes the menu. Clicking the other tab, or any tab while
        // collapsed, opens it. For example, with tab 1 open, a click on tab 2 restyles tab 1 and
        // swaps in the time view.
        if (selectedTab == tabIndex && tabExpanded) {
            collapse();
        } else {
            if (selectedTab != -1) resetTab(selectedTab);

            // Holder views are reused across openings, and an Android view with a parent cannot be
            // added elsewhere, so both containers are emptied before adding.
            contentLayout.removeAllViews();
            contentLayout.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            transLayout.removeAllViews();
            // A blank view fills the overlay area, and taps on transLayout collapse the menu.
            transLayout.addView(new View(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            tabExpanded = true;
            setTabExtend(tabIndex);
            selectedTab = tabIndex;
        }
    }

    /**
     * Runs from the constructors, so both holders exist before onFinishInflate wires the tab
     * clicks that read their views.
     */
    private void initHolders() {
        schoolHolder = new SubjectHolder(context);
        schoolHolder.setOnRightListViewItemSelectedListener(new SubjectHolder.OnRightListViewItemSelectedListener() {
            @Override
            public void onRightItemSelected(SelectTempModel rightBean) {
                if (menuListener != null) {
                    // Tab index 1 is the school tab, and index 2 (below) is the time tab.
                    menuListener.onItemSelected(rightBean, 1);
                }
                collapse();
                tabText1.setText((rightBean.getText()));
            }
        });

        timeHolder = new SubjectHolder(context);
        timeHolder.setOnRightListViewItemSelectedListener(new SubjectHolder.OnRightListViewItemSelectedListener() {
            @Override
            public void onRightItemSelected(SelectTempModel rightBean) {
                if (menuListener != null) {
                    menuListener.onItemSelected(rightBean, 2);
                }
                collapse();
                tabText2.setText(rightBean.getText());
            }
        });
    }

    /**
     * Any index other than 1 or 2 changes nothing.
     */
    private void resetTab(int tabIndex) {
        if (tabIndex == 1) {
            tabText1.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow1.setImageResource(R.mipmap.ic_down);

        } else if (tabIndex == 2) {
            tabText2.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow2.setImageResource(R.mipmap.ic_down);
        }
    }

    private void resetAllTabs() {
        tabText1.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow1.setImageResource(R.mipmap.ic_down);
        tabText2.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow2.setImageResource(R.mipmap.ic_down);
    }

    private void setTabExtend(int tabIndex) {
        if (tabIndex == 1) {
            tabText1.setTextColor(getResources().getColor(R.color.gold));
            tabArrow1.setImageResource(R.mipmap.ic_up_blue);
        } else if (tabIndex == 2) {
            tabText2.setTextColor(getResources().getColor(R.color.gold));
            tabArrow2.setImageResource(R.mipmap.ic_up_blue);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the menu layout into this view, using the context stored by the constructor.
        View.inflate(context, R.layout.transfer_class_menu, this);
        tabText1 = findViewById(R.id.tc_menu_layout1_tv);
        tabText2 = findViewById(R.id.tc_menu_layout2_tv);
        tabArrow1 = findViewById(R.id.tc_menu_layout1_img);
        tabArrow2 = findViewById(R.id.tc_menu_layout2_img);
        tabLayout1 = findViewById(R.id.tc_menu_layout1);
        tabLayout2 = findViewById(R.id.tc_menu_layout2);
        contentLayout = findViewById(R.id.tc_menu_rl_content);
        transLayout = findViewById(R.id.tc_menu_rl_trans_layout);

        tabLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    // The listener gets the holder's view before the menu toggles.
                    menuListener.onTabClick(schoolHolder.getView2());
                }
                toggleTab(schoolHolder.getView2(), 1);
            }
        });
        tabLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onTabClick(timeHolder.getView2());
                }
                toggleTab(timeHolder.getView2(), 2);
            }
        });

        transLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
    }

    /**
     * Rebuilds both holders from the model each call. The tab labels keep whatever text the last
     * selection set.
     */
    public void setData(KeTypeModel data, String subjectId) {
        schoolItems.clear();
        schoolItems.addAll(SelectTempModel.parseSchool(data.getSchools()));
        schoolHolder.setData(schoolItems, 0, -1);

        timeItems.clear();
        timeItems.addAll(SelectTempModel.parseTimeBean(data.getTime()));
        timeHolder.setData(timeItems, 0, -1);

    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        menuListener = listener;
    }

    public interface OnMenuSelectDataChangedListener {
        void onTabClick(View view);

        void onItemSelected(SelectTempModel rightBean, int tabIndex);
    }

    public TransferClassMenuView(Context context) {
        super(context);
        // The context is stored before initHolders because both holders are built with it.
        this.context = context;
        initHolders();
    }

    public TransferClassMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHolders();
    }

}
