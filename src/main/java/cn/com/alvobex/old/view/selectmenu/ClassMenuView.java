/*
 * Builds a three-tab filter bar (status, subject, grade) whose tabs each open a dropdown panel
 * supplied by a SortHolder. The constructors create the holders, onFinishInflate inflates the
 * layout, binds the views and wires the clicks, and setData fills each holder with its option
 * list. A tab click first passes the holder's view to the listener, then expand swaps that view
 * into contentLayout and shows transLayout as a tap-to-close overlay. Picking an option reports it
 * with tab number 1, 2 or 3, collapses the panel and copies the option text onto that tab's label;
 * selectedTab and expanded together track which panel is open.
 */
package cn.com.alvobex.old.view.selectmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.view.selectmenu.SelectTempModel;
import cn.com.alvobex.old.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类菜单
 */
public class ClassMenuView extends LinearLayout {

    private RelativeLayout contentLayout;
    private RelativeLayout transLayout;
    private LinearLayout statusLayout;
    private LinearLayout subjectLayout;
    private LinearLayout gradeLayout;
    private TextView statusText;
    private TextView subjectText;
    private TextView gradeText;
    private ImageView statusArrow;
    private ImageView subjectArrow;
    private ImageView gradeArrow;
    /**
     * Kept for building the holders, inflating the layout and creating the overlay's filler view.
     */
    private Context context;

    /**
     * Array positions become the item ids in setData, so the first entry of each array always gets
     * id "0".
     */
    String[] statusNames = new String[]{"全部", "未结课", "已结课"};
    String[] subjectNames = new String[]{"全部", "语文", "数学", "英语"};
    String[] gradeNames = new String[]{"全部", "一年级", "二年级", "三年级"};

    private List<SelectTempModel> statusItems = new ArrayList<>();
    private List<SelectTempModel> subjectItems = new ArrayList<>();
    private List<SelectTempModel> gradeItems = new ArrayList<>();

    private SortHolder statusHolder;
    private SortHolder subjectHolder;
    private SortHolder gradeHolder;

    /**
     * Tab number of the last opened panel: 1 status, 2 subject, 3 grade, or -1 before any tab has
     * been opened; collapse does not set it back to -1.
     */
    private int selectedTab = -1;
    private boolean expanded = false;
    private OnMenuSelectDataChangedListener menuSelectListener;

    public ClassMenuView(Context context) {
        super(context);
        this.context = context;
        // Holders are built before the views are inflated; their callbacks only touch the tab
        // labels when an option is picked, which happens after onFinishInflate has bound them.
        initHolders();
    }

    public ClassMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHolders();
    }

    /**
     * Clears both containers, hides the overlay and returns every tab to the idle gray, down-arrow
     * look; selectedTab is left unchanged, which is why expand also checks expanded.
     */
    private void collapse() {
        contentLayout.removeAllViews();
        transLayout.removeAllViews();
        transLayout.setVisibility(GONE);
        expanded = false;
        resetAllTabs();
    }

    private void expand(View view, int tab) {
        // Clicking the tab whose panel is already open closes it instead. After a collapse,
        // clicking that same tab again fails this test because expanded is false, so the panel
        // reopens.
        if (selectedTab == tab && expanded) {
            collapse();
            return;
        }
        // When switching tabs, only the previous tab is un-highlighted. Example: status is open
        // (1) and grade is clicked: resetTab(1) runs, the grade panel replaces the status panel,
        // tab 3 is highlighted and selectedTab becomes 3.
        if (selectedTab != -1) {
            resetTab(selectedTab);
        }
        contentLayout.removeAllViews();
        contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        transLayout.removeAllViews();
        // A blank view sized to the whole overlay is added each time; taps on the overlay reach
        // the transLayout click listener, which collapses the menu.
        transLayout.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        transLayout.setVisibility(VISIBLE);
        expanded = true;
        setTabExtend(tab);
        selectedTab = tab;
    }


    private void initHolders() {
        statusHolder = new SortHolder(context);
        statusHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel sortInfo) {
                // The listener is optional, so every callback is guarded against null.
                if (menuSelectListener != null) {
                    menuSelectListener.onDataSelected(sortInfo, 1);
                }
                // The listener sees the choice first, then collapse restores all tab colors and
                // arrows, and only then is the chosen text written onto the status label.
                collapse();
                statusText.setText(sortInfo.getText());
            }
        });
        subjectHolder = new SortHolder(context);

        subjectHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel sortInfo) {
                if (menuSelectListener != null) {
                    menuSelectListener.onDataSelected(sortInfo, 2);
                }
                collapse();
                subjectText.setText(sortInfo.getText());
            }
        });

        gradeHolder = new SortHolder(context);
        gradeHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel sortInfo) {
                if (menuSelectListener != null) {
                    menuSelectListener.onDataSelected(sortInfo, 3);
                }
                collapse();
                gradeText.setText(sortInfo.getText());
            }
        });
    }


    /**
     * The parameter shadows the field of the same name; any value other than 1, 2 or 3, including
     * -1, changes nothing.
     */
    private void resetTab(int selectedTab) {
        if (selectedTab == 1) {
            statusText.setTextColor(getResources().getColor(R.color.gray_dark));
            statusArrow.setImageResource(R.mipmap.ic_down);
        } else if (selectedTab == 2) {
            subjectText.setTextColor(getResources().getColor(R.color.gray_dark));
            subjectArrow.setImageResource(R.mipmap.ic_down);
        } else if (selectedTab == 3) {
            gradeText.setTextColor(getResources().getColor(R.color.gray_dark));
            gradeArrow.setImageResource(R.mipmap.ic_down);
        }

    }

    /**
     * Used by collapse, where no tab may stay highlighted.
     */
    private void resetAllTabs() {

        statusText.setTextColor(getResources().getColor(R.color.gray_dark));
        statusArrow.setImageResource(R.mipmap.ic_down);

        subjectText.setTextColor(getResources().getColor(R.color.gray_dark));
        subjectArrow.setImageResource(R.mipmap.ic_down);

        gradeText.setTextColor(getResources().getColor(R.color.gray_dark));
        gradeArrow.setImageResource(R.mipmap.ic_down);
    }

    /**
     * Gold text with an up arrow marks the tab whose panel is open; positions outside 1 to 3 are
     * ignored.
     */
    private void setTabExtend(int position) {
        if (position == 1) {
            statusText.setTextColor(getResources().getColor(R.color.gold));
            statusArrow.setImageResource(R.mipmap.ic_up_blue);
        } else if (position == 2) {
            subjectText.setTextColor(getResources().getColor(R.color.gold));
            subjectArrow.setImageResource(R.mipmap.ic_up_blue);
        } else if (position == 3) {
            gradeText.setTextColor(getResources().getColor(R.color.gold));
            gradeArrow.setImageResource(R.mipmap.ic_up_blue);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu layout is inflated into this view here, so every view field stays null until
        // this point and all click wiring has to follow it.
        inflate(context, R.layout.my_class_menu, this);
        statusText = findViewById(R.id.menu_layout1_tv);
        subjectText = findViewById(R.id.menu_layout2_tv);
        gradeText = findViewById(R.id.menu_layout3_tv);
        statusArrow = findViewById(R.id.menu_layout1_img);
        subjectArrow = findViewById(R.id.menu_layout2_img);
        gradeArrow = findViewById(R.id.menu_layout3_img);
        statusLayout = findViewById(R.id.menu_layout1);
        subjectLayout = findViewById(R.id.menu_layout2);
        gradeLayout = findViewById(R.id.menu_layout3);
        contentLayout = findViewById(R.id.menu_rl_content);
        transLayout = findViewById(R.id.menu_rl_trans_layout);
        statusLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuSelectListener != null) {
                    // The listener receives the panel view on every tab click, even when this
                    // click ends up closing that panel.
                    menuSelectListener.onViewSelected(statusHolder.getView2());
                }
                expand(statusHolder.getView2(), 1);
            }
        });

        subjectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuSelectListener != null) {
                    menuSelectListener.onViewSelected(subjectHolder.getView2());
                }
                expand(subjectHolder.getView2(), 2);
            }
        });
        gradeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuSelectListener != null) {
                    menuSelectListener.onViewSelected(gradeHolder.getView2());
                }
                expand(gradeHolder.getView2(), 3);
            }
        });
        // Tapping the overlay outside the panel closes the menu without choosing anything.
        transLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapse();
            }
        });
    }


    /**
     * Must be called before the panels have options. Each list is cleared first, so calling it
     * again rebuilds the items instead of appending duplicates. Example: subjectNames gives four
     * items, with "数学" getting id "2".
     */
    public void setData() {
        statusItems.clear();
        for (int i = 0; i < statusNames.length; i++) {
            SelectTempModel info = new SelectTempModel();
            info.setId(String.valueOf(i));
            info.setText(statusNames[i]);
            statusItems.add(info);
        }
        // Each holder is handed its list together with 0; the holder decides what that 0 means.
        statusHolder.setItems(statusItems, 0);

        subjectItems.clear();
        for (int i = 0; i < subjectNames.length; i++) {
            SelectTempModel info = new SelectTempModel();
            info.setId(String.valueOf(i));
            info.setText(subjectNames[i]);
            subjectItems.add(info);
        }
        for (int i = 0; i < subjectItems.size(); i++) {
        }
        subjectHolder.setItems(subjectItems, 0);

        gradeItems.clear();
        for (int i = 0; i < gradeNames.length; i++) {
            SelectTempModel info = new SelectTempModel();
            info.setId(String.valueOf(i));
            info.setText(gradeNames[i]);
            gradeItems.add(info);
        }
        gradeHolder.setItems(gradeItems, 0);
    }

    /**
     * 分类菜单的回调接口
     */
    public interface OnMenuSelectDataChangedListener {
        /**
         * 点击下拉列表的条目回调
         */
        void onDataSelected(SelectTempModel sortInfo, int earPosition);

        /**
         * 菜单布局view
         */
        void onViewSelected(View view2);
    }

    /**
     * May be left unset or set to null; every call to it is null-checked.
     */
    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        this.menuSelectListener = listener;
    }
}
