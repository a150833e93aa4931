/*
 * Implements a four-tab filter bar in which tabs 2 to 4 each open a drop-down list supplied by a
 * SortHolder. The list is shown inside contentLayout, and a tappable overlay in transLayout closes
 * it. The holders are created in the constructors, but the tab views are found only in
 * onFinishInflate, so any method that touches tab views needs inflation to have finished. Choosing
 * a row reports the item and its tab number to the registered listener, closes the menu and copies
 * the item's text onto that tab. selectedTab and menuOpen together decide whether a tab click
 * opens, switches or closes the menu.
 */
package cn.com.alvobex.bayuwen.view.selectmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序类 自定义view
 */
public class SelectMenuView2 extends LinearLayout {

    /**
     * Used for inflation, for building the holders and for creating the blank overlay views.
     */
    public Context context;
    //分类
    public SortHolder sortHolder1;
    public SortHolder sortHolder2;
    public SortHolder sortHolder3;
    public SortHolder sortHolder4;
    //状态
    public String[] statusItems = {"全部", "未结课", "已结课"};
    //科目
    public String[] subjectItems = {"全部", "语文", "数学", "英语"};
    //年级
    public String[] gradeItems = {"全部", "一年级", "二年级", "三年级"};
    public List<SelectTempModel> tempList1 = new ArrayList<>();
    /**
     * These lists are handed to the holders by reference, and loadSortData clears and refills the
     * same instances instead of creating new ones.
     */
    public List<SelectTempModel> tempList2 = new ArrayList<>();
    public List<SelectTempModel> tempList3 = new ArrayList<>();
    public List<SelectTempModel> tempList4 = new ArrayList<>();
    //按钮标题
    public TextView tabText1;
    public TextView tabText2;
    public TextView tabText3;
    public TextView tabText4;
    //按钮箭头
    public ImageView tabArrow1;
    public ImageView tabArrow2;
    public ImageView tabArrow3;
    public ImageView tabArrow4;
    //按钮布局
    public LinearLayout tabLayout1;
    public LinearLayout tabLayout2;
    public LinearLayout tabLayout3;
    public LinearLayout layout4;
    //菜单内容区
    public RelativeLayout contentLayout;
    //点击时半透明区域，用于隐藏菜单
    public RelativeLayout transLayout;
    //当前选中的tab
    public int selectedTab = -1;

    /**
     * True from the moment showContent opens a list until closeMenu runs. Because selectedTab is
     * not cleared on close, only this flag tells a second click on the same tab whether to close
     * or to reopen.
     */
    public boolean menuOpen = false;

    /**
     * May be null; every call site checks it before use.
     */
    public OnMenuSelectDataChangedListener dataChangedListener;

    public SelectMenuView2(Context context) {
        super(context);
        this.context = context;
        initSortHolders();
    }

    public SelectMenuView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSortHolders();
    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the tab bar with this view as its parent, so the children are attached here and
        // the lookups below search inside this view.
        View view = View.inflate(context, R.layout.layout_search_menu2, this);
        tabText1 = view.findViewById(R.id.layout1_tv);
        tabText2 = view.findViewById(R.id.layout2_tv);
        tabText3 = view.findViewById(R.id.layout3_tv);
        tabText4 = view.findViewById(R.id.layout4_tv);
        tabArrow2 = view.findViewById(R.id.layout2_img);
        tabArrow3 = view.findViewById(R.id.layout3_img);
        tabArrow4 = view.findViewById(R.id.layout4_img);

        tabLayout1 = view.findViewById(R.id.layout1);
        tabLayout2 = view.findViewById(R.id.layout2);
        tabLayout3 = view.findViewById(R.id.layout3);
        layout4 = view.findViewById(R.id.layout4);
        contentLayout = view.findViewById(R.id.rl_content);
        transLayout = view.findViewById(R.id.rl_trans_layout);
        // Only tabs 2 to 4 open a list. Each first passes the holder's view to the listener and
        // then opens or toggles it.
        tabLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChangedListener != null) {
                    dataChangedListener.onViewSelected(sortHolder2.getView2());
                }
                showContent(sortHolder2.getView2(), 2);
            }
        });
        tabLayout3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChangedListener != null) {
                    dataChangedListener.onViewSelected(sortHolder3.getView2());
                }
                showContent(sortHolder3.getView2(), 3);
            }
        });
        layout4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChangedListener != null) {
                    dataChangedListener.onViewSelected(sortHolder4.getView2());
                }
                showContent(sortHolder4.getView2(), 4);
            }
        });
        // Tapping the overlay around the open list closes the menu.
        transLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

    }

    /**
     * 初始化SortHolder
     */
    private void initSortHolders() {
        sortHolder1 = new SortHolder(context);
        // Each holder's callback runs in the same order: notify the listener with the holder's tab
        // number, close the menu so every tab returns to gray, then show the chosen text. For
        // example, picking a row in holder 3 reports that item with 3 and writes its text onto
        // tabText3.
        sortHolder1.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel child) {
                if (dataChangedListener != null) {
                    dataChangedListener.onSortSelected(child, 1);
                }
                closeMenu();
                tabText1.setText(child.getText());
            }
        });
        sortHolder2 = new SortHolder(context);
        sortHolder2.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel child) {
                if (dataChangedListener != null) {
                    dataChangedListener.onSortSelected(child, 2);
                }
                closeMenu();
                tabText2.setText(child.getText());
            }
        });
        sortHolder3 = new SortHolder(context);
        sortHolder3.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel child) {
                if (dataChangedListener != null) {
                    dataChangedListener.onSortSelected(child, 3);
                }
                closeMenu();
                tabText3.setText(child.getText());
            }
        });
        sortHolder4 = new SortHolder(context);
        sortHolder4.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onItemSelected(SelectTempModel child) {
                if (dataChangedListener != null) {
                    dataChangedListener.onSortSelected(child, 4);
                }
                closeMenu();
                tabText4.setText(child.getText());
            }
        });
    }

    /**
     * 为tab加载分类参数
     */
    public void loadSortData(List<SchoolModel> classifys, List<SchoolModel> subjects, List<SchoolModel> status) {

        // Ids are list positions as strings, so classifys named A and B become rows with ids "0"
        // and "1" and texts A and B. classifys must be non-null because size() is called on it.
        tempList2.clear();
        SelectTempModel tempModel = null;
        for (int i = 0; i < classifys.size(); i++) {
            tempModel = new SelectTempModel();
            tempModel.setId(String.valueOf(i));
            tempModel.setText(classifys.get(i).getName());
            tempList2.add(tempModel);
        }
        // Highlights position 0. The holder keeps a reference to this same list, so the clear
        // above also changes what it holds until this call installs a new adapter.
        sortHolder2.setItems(tempList2, 0);
        // If subjects is null or empty, setItems is not called for sortHolder3 here, and the list
        // it holds keeps its items.
        if (subjects != null && subjects.size() != 0) {
            tempList3.clear();
            for (int i = 0; i < subjects.size(); i++) {
                tempModel = new SelectTempModel();
                tempModel.setId(String.valueOf(i));
                tempModel.setText(subjects.get(i).getName());
                tempList3.add(tempModel);
            }
            sortHolder3.setItems(tempList3, 0);
        }
        tempList4.clear();
        // status, like classifys, must be non-null.
        for (int i = 0; i < status.size(); i++) {
            tempModel = new SelectTempModel();
            tempModel.setId(String.valueOf(i));
            tempModel.setText(status.get(i).getName());
            tempList4.add(tempModel);
        }
        sortHolder4.setItems(tempList4, 0);

    }

    /**
     * Sets tabs 1 to 3 only; tab 4 keeps its text. This must run after onFinishInflate, since the
     * text views are assigned there.
     */
    public void setTabTexts(String tab1Text, String tab2Text, String tab3Text) {
        tabText1.setText(tab1Text);
        tabText2.setText(tab2Text);
        tabText3.setText(tab3Text);
    }

    /**
     * 显示菜单
     *
     * @param view 菜单布局
     * @param tabIndex 选中的按钮
     */
    private void showContent(View view, int tabIndex) {
        // Trace: with tab 2 open, clicking tab 3 resets tab 2, shows holder 3 and sets selectedTab
        // to 3. Clicking tab 3 again finds it open and closes it. A third click finds menuOpen
        // false and reopens it.
        if (selectedTab == tabIndex && menuOpen) {
            closeMenu();
        } else {
            // -1 means no tab has been opened yet, so there is nothing to reset.
            if (selectedTab != -1) {
                resetTabColor(selectedTab);
            }
            contentLayout.removeAllViews();
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Clearing first matters
            // because a view can have only one parent, and a holder's view is added again each
            // time its tab reopens.
            contentLayout.addView(view, -1, -2);

            transLayout.removeAllViews();
            // A fresh blank child filling the overlay is added on each open. It has no click
            // listener of its own, so taps reach transLayout's listener.
            transLayout.addView(new View(context), -1, -1);

            menuOpen = true;
            // resetTabColor above uses the old selectedTab, so the new index may be stored only
            // after the previous tab is restored.
            setTabExtend(tabIndex);
            selectedTab = tabIndex;
        }
    }

    /**
     * 关闭菜单
     */
    private void closeMenu() {

        // selectedTab is left unchanged here; only menuOpen records that the menu is closed.
        contentLayout.removeAllViews();
        transLayout.removeAllViews();

        menuOpen = false;

        // 重置全部item的颜色
        resetTabColors();
    }

    /**
     * 重置所有按钮的颜色
     */
    private void resetTabColors() {
        // Tab 1 has only its text recoloured; no arrow is changed for it.
        tabText1.setTextColor(getResources().getColor(R.color.gray_dark));
        tabText2.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow2.setImageResource(R.mipmap.ic_down);
        tabText3.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow3.setImageResource(R.mipmap.ic_down);
        tabText4.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow4.setImageResource(R.mipmap.ic_down);

    }

    /**
     * 重置按钮的颜色
     */
    private void resetTabColor(int tabIndex) {
        // Indices outside 1 to 4 change nothing.
        if (tabIndex == 1) {
            tabText1.setTextColor(getResources().getColor(R.color.gray_dark));
        } else if (tabIndex == 2) {
            tabText2.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow2.setImageResource(R.mipmap.ic_down);
        } else if (tabIndex == 3) {
            tabText3.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow3.setImageResource(R.mipmap.ic_down);
        } else if (tabIndex == 4) {
            tabText4.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow4.setImageResource(R.mipmap.ic_down);
        }

    }

    /**
     * 设置展开按钮的选中样式
     */
    private void setTabExtend(int tabIndex) {
        // Gold text and an up arrow mark the open tab. As in resetTabColor, tab 1 changes only its
        // text and other indices do nothing.
        if (tabIndex == 1) {
            tabText1.setTextColor(getResources().getColor(R.color.gold));
        } else if (tabIndex == 2) {
            tabText2.setTextColor(getResources().getColor(R.color.gold));
            tabArrow2.setImageResource(R.mipmap.ic_up_blue);
        } else if (tabIndex == 3) {
            tabText3.setTextColor(getResources().getColor(R.color.gold));
            tabArrow3.setImageResource(R.mipmap.ic_up_blue);
        } else if (tabIndex == 4) {
            tabText4.setTextColor(getResources().getColor(R.color.gold));
            tabArrow4.setImageResource(R.mipmap.ic_up_blue);
        }
    }

    /**
     * 返回指定index的view
     */
    public View getTabLayout(int tabIndex) {
        // Returns null for any index other than 1 to 4.
        switch (tabIndex) {
            case 1:
                return tabLayout1;
            case 2:
                return tabLayout2;
            case 3:
                return tabLayout3;
            case 4:
                return layout4;
        }
        return null;
    }

    /**
     * 对外提供的接口.
     */
    public interface OnMenuSelectDataChangedListener {
        /**
         * 选中的分类改变了
         */
        void onSortSelected(SelectTempModel clazz, int tabIndex);

        /**
         * 点击了参数选择按钮,view是要填充的view
         */
        void onViewSelected(View view);
    }
}
