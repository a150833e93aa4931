/*
 * Shows a bar with two tabs, each opening a dropdown panel backed by its own SubjectHolder: tab 1
 * for school data and tab 2 for time data taken from a KeTypeModel. The holders are created in the
 * constructors, but the tab views are found only in onFinishInflate. Inflation must therefore
 * finish before a holder reports a choice, because that callback writes tab text. Opening a tab
 * places the holder's view in contentLayout and a blank view in transLayout. A click on
 * transLayout, or a choice in a holder, closes the panel, and a choice also reports the model with
 * its tab number to the MenuSelectListener.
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
import cn.com.alvobex.bayuwen.model.KeTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个标签的下拉筛选菜单
 */

public class TransferClassMenuView extends LinearLayout {
    private Context context;
    // 动态Holder
    private SubjectHolder leftHolder;
    private SubjectHolder rightHolder;

    // 数据
    private List<List<SelectTempModel>> leftData = new ArrayList<List<SelectTempModel>>();
    private List<List<SelectTempModel>> rightData = new ArrayList<List<SelectTempModel>>();

    // 控件
    private TextView tab1Text;
    private TextView tab2Text;
    private ImageView tab1Arrow;
    private ImageView tab2Arrow;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private RelativeLayout contentLayout;
    private RelativeLayout transLayout;

    // 状态
    private int currentTab = -1;
    private boolean expanded = false;


    public TransferClassMenuView(Context context) {
        super(context);
        this.context = context;
        initHolders();
    }

    public TransferClassMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHolders();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Adds the menu layout as children of this LinearLayout; the findViewById calls below
        // depend on it.
        inflate(context, R.layout.transfer_class_menu, this);

        tab1Text = findViewById(R.id.tc_menu_layout1_tv);
        tab2Text = findViewById(R.id.tc_menu_layout2_tv);
        tab1Arrow = findViewById(R.id.tc_menu_layout1_img);
        tab2Arrow = findViewById(R.id.tc_menu_layout2_img);
        tab1Layout = findViewById(R.id.tc_menu_layout1);
        tab2Layout = findViewById(R.id.tc_menu_layout2);
        contentLayout = findViewById(R.id.tc_menu_rl_content);
        transLayout = findViewById(R.id.tc_menu_rl_trans_layout);

        tab1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears of the content view before showContentPanel runs, even when
                // this click will close an already open panel.
                if (selectListener != null) {
                    selectListener.onContentAttached(leftHolder.getView2());
                }
                showContentPanel(leftHolder.getView2(), 1);
            }
        });
        tab2Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onContentAttached(rightHolder.getView2());
                }
                showContentPanel(rightHolder.getView2(), 2);
            }
        });

        transLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideContentPanel();
            }
        });
    }

    private MenuSelectListener selectListener;

    public interface MenuSelectListener {

        public void onTabSelected(SelectTempModel model, int tabPosition);

        public void onContentAttached(View contentView);
    }

    public void setOnMenuSelectDataChangedListener(MenuSelectListener listener) {
        this.selectListener = listener;
    }


    private void initHolders() {

        // Each holder's choice forwards the model as tab 1 or 2, closes the panel and sets that
        // tab's label to the chosen text.
        leftHolder = new SubjectHolder(context);
        leftHolder.setOnRightListViewItemSelectedListener(new SubjectHolder.OnItemSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel model) {
                if (selectListener != null) {
                    selectListener.onTabSelected(model, 1);
                }
                hideContentPanel();
                tab1Text.setText(model.getText());
            }
        });
        rightHolder = new SubjectHolder(context);
        rightHolder.setOnRightListViewItemSelectedListener(new SubjectHolder.OnItemSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel model) {
                if (selectListener != null) {
                    selectListener.onTabSelected(model, 2);
                }
                hideContentPanel();
                tab2Text.setText(model.getText());
            }
        });
    }


    /**
     * Rebuilds both data lists in place and rebinds each holder with group 0 highlighted and no
     * child highlighted (-1).
     */
    public void loadData(KeTypeModel model,String subjectName) {
        leftData.clear();
        leftData.addAll(SelectTempModel.parseSchool(model.getSchools()));
        leftHolder.bindData(leftData,0,-1);
        rightData.clear();
        rightData.addAll(SelectTempModel.parseTimeBean(model.getTime()));
        rightHolder.bindData(rightData,0,-1);
    }




    /**
     * Returns both tabs to dark text and a down arrow, whichever one was open.
     */
    private void resetTabs() {
        tab1Text.setTextColor(getResources().getColor(R.color.gray_dark));
        tab1Arrow.setImageResource(R.mipmap.ic_down);
        tab2Text.setTextColor(getResources().getColor(R.color.gray_dark));
        tab2Arrow.setImageResource(R.mipmap.ic_down);

    }

    private void resetTab(int position) {
        if (position == 1) {
            tab1Text.setTextColor(getResources().getColor(R.color.gray_dark));
            tab1Arrow.setImageResource(R.mipmap.ic_down);
        } else if (position == 2) {
            tab2Text.setTextColor(getResources().getColor(R.color.gray_dark));
            tab2Arrow.setImageResource(R.mipmap.ic_down);
        }

    }

    private void setTabExtend(int position) {
        if (position == 1) {
            tab1Text.setTextColor(getResources().getColor(R.color.gold));
            tab1Arrow.setImageResource(R.mipmap.ic_up_blue);
        } else if (position == 2) {
            tab2Text.setTextColor(getResources().getColor(R.color.gold));
            tab2Arrow.setImageResource(R.mipmap.ic_up_blue);
        }
    }

    /**
     * Returns the layout for tab 1 or 2, and null for any other number.
     */
    public View getTabView(int position) {
        View view = null;
        switch (position) {
            case 1:
                view = tab1Layout;
                break;
            case 2:
                view = tab2Layout;
                break;
        }
        return view;
    }

    private void showContentPanel(View view, int position) {
        // A second click on the open tab closes it. After hideContentPanel, currentTab keeps its
        // value but expanded is false, so clicking that tab again reopens it.
        if (currentTab == position && expanded) {
            hideContentPanel();
            return;
        }

        // Only the previously open tab is reset here; setTabExtend highlights the new one
        // afterwards.
        if (currentTab != -1) {
            resetTab(currentTab);
        }

        // A View can have only one parent, so the panel is emptied before the holder's view is
        // added; switching from tab 1 to tab 2 detaches the left holder's view first.
        contentLayout.removeAllViews();
        contentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        transLayout.removeAllViews();
        // A fresh blank view fills the area behind the panel each time it opens; hideContentPanel
        // removes it again.
        transLayout.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        expanded = true;
        setTabExtend(position);
        currentTab = position;
    }

    /**
     * Clears both containers and resets both tabs, but leaves currentTab unchanged.
     */
    private void hideContentPanel() {
        contentLayout.removeAllViews();
        transLayout.removeAllViews();
        expanded = false;
        resetTabs();
    }

}
