/*
 * Renders a three-tab filter bar for status, subject and grade, each tab backed by a SortHolder
 * whose view drops down into contentLayout. The constructors create the holders, onFinishInflate
 * inflates the bar and wires the clicks, and loadData must be called to fill the holders. A tab
 * click tells the listener first and then opens or closes that tab's panel. The overlay's click
 * and any item selection close it again. selectedTab and panelOpen track which panel is showing,
 * so a second click on the same tab closes it.
 */
package cn.com.alvobex.bayuwen.view.selectmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import java.util.ArrayList;
import java.util.List;

public class ClassMenuView extends LinearLayout {

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        this.listener = listener;
    }
    /**
     * Optional; each call site checks it for null.
     */
    public OnMenuSelectDataChangedListener listener;

    public Context context;

    public TextView firstTabText;
    public TextView secondTabText;
    public TextView thirdTabText;
    public ImageView firstTabArrow;
    public ImageView secondTabArrow;
    public ImageView thirdTabArrow;
    public LinearLayout firstTab;
    public LinearLayout secondTab;
    public LinearLayout thirdTab;
    public RelativeLayout contentLayout;
    public RelativeLayout overlayLayout;


    /**
     * Each label's array index becomes its model id, so "全部" is always id "0" in all three lists.
     */
    public String[] statusOptions = {"全部", "未结课", "已结课"};
    public String[] subjectOptions = {"全部", "语文", "数学", "英语"};
    public String[] gradeOptions = {"全部", "一年级", "二年级", "三年级"};


    public List<SelectTempModel> statusData = new ArrayList<>();
    public List<SelectTempModel> subjectData = new ArrayList<>();
    public List<SelectTempModel> gradeData = new ArrayList<>();

    /**
     * Created in the constructors, so they exist before onFinishInflate looks up the tab views.
     */
    public SortHolder firstSortHolder;
    public SortHolder secondSortHolder;
    public SortHolder thirdSortHolder;

    /**
     * Number 1–3 of the last opened tab, or -1 before any opens; clearPanel keeps it, so
     * togglePanel also checks panelOpen.
     */
    public int selectedTab = -1;
    public boolean panelOpen = false;

    public ClassMenuView(Context context) {
        super(context);
        this.context = context;
        setupSortHolders();
    }
    public ClassMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupSortHolders();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the bar into this layout; the findViewById lookups below rely on it.
        View.inflate(context, R.layout.my_class_menu, this);

        firstTabText = findViewById(R.id.menu_layout1_tv);
        secondTabText = findViewById(R.id.menu_layout2_tv);
        thirdTabText = findViewById(R.id.menu_layout3_tv);

        firstTabArrow = findViewById(R.id.menu_layout1_img);
        secondTabArrow = findViewById(R.id.menu_layout2_img);
        thirdTabArrow = findViewById(R.id.menu_layout3_img);

        firstTab = findViewById(R.id.menu_layout1);
        secondTab = findViewById(R.id.menu_layout2);
        thirdTab = findViewById(R.id.menu_layout3);

        contentLayout = findViewById(R.id.menu_rl_content);
        overlayLayout = findViewById(R.id.menu_rl_trans_layout);

        // 点击标签时通知监听器，并展开或收起对应的面板
        firstTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                  if(listener != null){
                    // The listener receives the panel view before togglePanel attaches or removes
                    // it.
                    listener.onMenuTabSelected(firstSortHolder.getView2());
                }
                togglePanel(firstSortHolder.getView2(), 1);
            }
        });
        secondTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMenuTabSelected(secondSortHolder.getView2());
                }
                togglePanel(secondSortHolder.getView2(), 2);
            }
        });

        thirdTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMenuTabSelected(thirdSortHolder.getView2());
                }
                togglePanel(thirdSortHolder.getView2(), 3);
            }
        });
        // Tapping the dimmed area closes whichever panel is open.
        overlayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               clearPanel();
            }
        });
    }
    private void setupSortHolders() {
        firstSortHolder = new SortHolder(context);
        // On a pick, the listener gets type 1, the panel closes and the tab shows the chosen text;
        // this needs the tab views, which exist only after onFinishInflate.
        firstSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel item) {
                if(listener != null) {
                    listener.onSortItemSelected(item, 1);
                }
                // Detaches the holder's view, so the next tab click can add it again.
                ClassMenuView.this.clearPanel();
                firstTabText.setText(item.getText());
            }
        });

        secondSortHolder = new SortHolder(context);
        secondSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel item) {
                if(listener != null){
                    listener.onSortItemSelected(item, 2);
                }
                ClassMenuView.this.clearPanel();
                secondTabText.setText(item.getText());
            }
        });

        thirdSortHolder = new SortHolder(context);
        thirdSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel item) {
                if(listener != null){
                    listener.onSortItemSelected(item, 3);
                }
                ClassMenuView.this.clearPanel();
                thirdTabText.setText(item.getText());
            }
        });
    }

    /**
     * Clears each list before refilling, so repeated calls do not duplicate entries. Each model
     * gets its index as id and its label as text, and each list is then handed to its holder.
     */
    public void loadData() {

        statusData.clear();
        for (int i = 0; i < statusOptions.length; i++) {
            SelectTempModel model = new SelectTempModel();
            model.setId(String.valueOf(i));
            model.setText(statusOptions[i]);
            statusData.add(model);
        }
        firstSortHolder.setItems(statusData, 0);


        subjectData.clear();
        for (int i = 0; i < subjectOptions.length; i++) {
            SelectTempModel model = new SelectTempModel();
            model.setId(String.valueOf(i));
            model.setText(subjectOptions[i]);
            subjectData.add(model);
        }
        for(int i=0;i<subjectData.size();i++){
        }
        secondSortHolder.setItems(subjectData, 0);

        gradeData.clear();
        for (int i = 0; i < gradeOptions.length; i++) {
            SelectTempModel model = new SelectTempModel();
            model.setId(String.valueOf(i));
            model.setText(gradeOptions[i]);
            gradeData.add(model);
        }
        thirdSortHolder.setItems(gradeData, 0);
    }

    /**
     * Clicking the open tab closes its panel. Any other case restores the previous tab's style and
     * shows this tab's view. For example, with tab 1 open, clicking tab 2 resets tab 1 to gray and
     * a down arrow, then shows tab 2's view. After a close, clicking the same tab reopens it,
     * because panelOpen is then false.
     */
    private void togglePanel(View content, int tabIndex) {
        if (selectedTab == tabIndex && panelOpen) {
            clearPanel();
        } else {
            if (selectedTab != -1) {
                resetTabState(selectedTab);
            }
            // Emptying the container first detaches any earlier panel view; adding a view that
            // still has a parent throws IllegalStateException on Android.
            contentLayout.removeAllViews();
            contentLayout.addView(content, LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            overlayLayout.removeAllViews();
            // A new blank view fills the overlay on each open, and the overlay's own click
            // listener closes the panel.
            View dimView = new View(context);
            overlayLayout.addView(dimView, LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlayLayout.setVisibility(VISIBLE);

            panelOpen = true;
            setTabExtend(tabIndex);
            selectedTab = tabIndex;
        }
    }
    /**
     * Restores all three tabs to gray with a down arrow instead of only the open one, and leaves
     * selectedTab unchanged.
     */
    private void clearPanel() {
        contentLayout.removeAllViews();
        overlayLayout.removeAllViews();
        overlayLayout.setVisibility(GONE);
        panelOpen = false;
        resetTabColors();
    }

    private void resetTabColors() {
        firstTabText.setTextColor(getResources().getColor(R.color.gray_dark));
        firstTabArrow.setImageResource(R.mipmap.ic_down);
        secondTabText.setTextColor(getResources().getColor(R.color.gray_dark));
        secondTabArrow.setImageResource(R.mipmap.ic_down);
        thirdTabText.setTextColor(getResources().getColor(R.color.gray_dark));
        thirdTabArrow.setImageResource(R.mipmap.ic_down);
    }

    /**
     * Restores only the given tab; numbers outside 1–3 change nothing.
     */
    private void resetTabState(int tabIndex) {
        if (tabIndex == 1) {
            firstTabText.setTextColor(getResources().getColor(R.color.gray_dark));
            firstTabArrow.setImageResource(R.mipmap.ic_down);
        } else if (tabIndex == 2) {
            secondTabText.setTextColor(getResources().getColor(R.color.gray_dark));
            secondTabArrow.setImageResource(R.mipmap.ic_down);
        } else if (tabIndex == 3) {
            thirdTabText.setTextColor(getResources().getColor(R.color.gray_dark));
            thirdTabArrow.setImageResource(R.mipmap.ic_down);
        }
    }

    /**
     * Marks the given tab as open with gold text and an up arrow; numbers outside 1–3 change
     * nothing.
     */
    private void setTabExtend(int tabIndex) {
        if (tabIndex == 1) {
            firstTabText.setTextColor(getResources().getColor(R.color.gold));
            firstTabArrow.setImageResource(R.mipmap.ic_up_blue);
        } else if (tabIndex == 2) {
            secondTabText.setTextColor(getResources().getColor(R.color.gold));
            secondTabArrow.setImageResource(R.mipmap.ic_up_blue);
        } else if (tabIndex == 3) {
            thirdTabText.setTextColor(getResources().getColor(R.color.gold));
            thirdTabArrow.setImageResource(R.mipmap.ic_up_blue);
        }
    }
    /**
     * Returns null for types other than 1–3, and for every type before onFinishInflate.
     */
    public View getTabView(int type) {
        switch (type) {
            case 1:
                return firstTab;
            case 2:
                return secondTab;
            case 3:
                return thirdTab;
            default:
                return null;
        }
    }
    /**
     * type is 1, 2 or 3 for the status, subject and grade tabs, matching the numbers passed to
     * togglePanel.
     */
    public interface OnMenuSelectDataChangedListener {
        void onMenuTabSelected(View view);
        void onSortItemSelected(SelectTempModel item, int type);
    }

}
