/*
 * Builds a filter bar of tabs above a content area and an overlay area. Clicking a tab shows a
 * SortHolder list in the content area, and picking an item closes it again. The holders are
 * created in the constructors and report picks with ids 1 to 4. onFinishInflate inflates the
 * layout, finds the tab views and attaches the click handlers. toggleTab and collapseMenu share
 * selectedTab and expanded to decide whether a click opens, switches or closes a tab.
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
import cn.com.alvobex.bayuwen.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

public class SelectMenuView2 extends LinearLayout {

    private Context context;
    private RelativeLayout contentLayout;
    private RelativeLayout transLayout;

    private TextView tabTitle1;
    private TextView tabTitle2;
    private TextView tabTitle3;
    private TextView tabTitle4;
    private ImageView tabArrow2;
    private ImageView tabArrow3;
    private ImageView tabArrow4;

    private LinearLayout tabLayout2;
    private LinearLayout tabLayout3;
    private LinearLayout tabLayout4;

    /**
     * Converted copies of the lists given to setData. Each holder keeps a reference to one of
     * these list objects, which is cleared and refilled in place on the next setData.
     */
    private List<SelectTempModel> firstData = new ArrayList<>();
    private List<SelectTempModel> secondData = new ArrayList<>();
    private List<SelectTempModel> thirdData = new ArrayList<>();

    /**
     * Number 1 to 4 of the tab opened last, or -1 before any tab has opened. collapseMenu leaves
     * it as it is, so together with expanded it tells toggleTab whether a click repeats the open
     * tab.
     */
    private int selectedTab = -1;
    private boolean expanded = false;

    private SortHolder firstSortHolder;
    private SortHolder secondSortHolder;
    private SortHolder thirdSortHolder;
    private SortHolder fourthSortHolder;

    /**
     * Stays null until setOnMenuSelectDataChangedListener is called. Every callback site checks
     * for null, so events before then are dropped.
     */
    private OnMenuSelectDataChangedListener dataChangedListener;

    public interface OnMenuSelectDataChangedListener {
        void onItemSelected(SelectTempModel item, int id);
        /**
         * Receives the view a tab click is about to show. It is called before the toggle, so it
         * also fires when the click closes that tab.
         */
        void onMenuViewSelected(View view);
    }

    public SelectMenuView2(Context context) {
        super(context);
        this.context = context;
        // The holders exist from construction, but their pick callbacks write tab titles that stay
        // null until onFinishInflate has run.
        initSortHolders();
    }

    public SelectMenuView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSortHolders();
    }

    /**
     * Empties both areas and greys every tab, but keeps selectedTab so a later toggleTab can still
     * reset that tab's colour.
     */
    private void collapseMenu() {
        contentLayout.removeAllViews();
        transLayout.removeAllViews();
        expanded = false;
        resetAllTabs();
    }

    /**
     * Example: with tab 2 open, clicking tab 3 skips the first branch, greys tab 2, shows the tab
     * 3 list and sets selectedTab to 3. A second click on tab 3 collapses the menu. A third click
     * reopens it because expanded is then false.
     */
    private void toggleTab(View contentView, int tabIndex) {
        if (selectedTab == tabIndex && expanded) {
            collapseMenu();
            return;
        }

        if (selectedTab != -1) {
            resetTabColor(selectedTab);
        }

        // The content area holds one list at a time, so the old one is removed before the new one
        // is added.
        contentLayout.removeAllViews();
        contentLayout.addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // While a tab is open, a blank full-size view fills the overlay area, and a click on that
        // area closes the menu through the handler set in onFinishInflate.
        transLayout.removeAllViews();
        View transView =  new View(context);
        transLayout.addView(transView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        expanded = true;
        setTabExtend(tabIndex);
        selectedTab = tabIndex;
    }

    private void initSortHolders() {
        firstSortHolder = new SortHolder(context);
        firstSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel selectTempModel) {
                // The listener hears of the pick before the menu closes and before the tab title
                // is replaced by the picked text.
                if (dataChangedListener != null) {
                    dataChangedListener.onItemSelected(selectTempModel, 1);
                }
                collapseMenu();
                tabTitle1.setText(selectTempModel.getText());
            }
        });
        secondSortHolder = new SortHolder(context);
        secondSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel selectTempModel) {
                if (dataChangedListener != null) {
                    dataChangedListener.onItemSelected(selectTempModel, 2);
                }
                collapseMenu();
                tabTitle2.setText(selectTempModel.getText());
            }
        });
        thirdSortHolder = new SortHolder(context);
        thirdSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel selectTempModel) {
                if (dataChangedListener != null) {
                    dataChangedListener.onItemSelected(selectTempModel, 3);
                }
                collapseMenu();
                tabTitle3.setText(selectTempModel.getText());
            }
        });
        fourthSortHolder = new SortHolder(context);
        fourthSortHolder.setOnSortInfoSelectedListener(new SortHolder.OnSortInfoSelectedListener() {
            @Override
            public void onSortInfoSelected(SelectTempModel selectTempModel) {
                if (dataChangedListener != null) {
                    dataChangedListener.onItemSelected(selectTempModel, 4);
                }
                collapseMenu();
                tabTitle4.setText(selectTempModel.getText());
            }
        });
    }

    /**
     * Tab 1 has no arrow, so only its text colour changes. Any index outside 1 to 4 does nothing.
     */
    private void resetTabColor(int index) {
        if (index == 1) {
            tabTitle1.setTextColor(getResources().getColor(R.color.gray_dark));
        } else if (index == 2) {
            tabTitle2.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow2.setImageResource(R.mipmap.ic_down);
        } else if (index == 3) {
            tabTitle3.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow3.setImageResource(R.mipmap.ic_down);
        } else if (index == 4) {
            tabTitle4.setTextColor(getResources().getColor(R.color.gray_dark));
            tabArrow4.setImageResource(R.mipmap.ic_down);
        }
    }

    private void resetAllTabs() {
        tabTitle1.setTextColor(getResources().getColor(R.color.gray_dark));
        tabTitle2.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow2.setImageResource(R.mipmap.ic_down);
        tabTitle3.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow3.setImageResource(R.mipmap.ic_down);
        tabTitle4.setTextColor(getResources().getColor(R.color.gray_dark));
        tabArrow4.setImageResource(R.mipmap.ic_down);
    }

    /**
     * Gold text and an up arrow mark the open tab. As in resetTabColor, tab 1 only changes colour.
     */
    private void setTabExtend(int index) {
        if (index == 1) {
            tabTitle1.setTextColor(getResources().getColor(R.color.gold));
        } else if (index == 2) {
            tabTitle2.setTextColor(getResources().getColor(R.color.gold));
            tabArrow2.setImageResource(R.mipmap.ic_up_blue);
        } else if (index == 3) {
            tabTitle3.setTextColor(getResources().getColor(R.color.gold));
            tabArrow3.setImageResource(R.mipmap.ic_up_blue);
        } else if (index == 4) {
            tabTitle4.setTextColor(getResources().getColor(R.color.gold));
            tabArrow4.setImageResource(R.mipmap.ic_up_blue);
        }
    }

    /**
     * Inflates the menu layout into this view and looks up every tab field. Any method touching
     * tab titles or the two areas needs this to have run first.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        inflate(context, R.layout.layout_search_menu2, this);

        tabTitle1 = findViewById(R.id.layout1_tv);
        tabTitle2 = findViewById(R.id.layout2_tv);
        tabTitle3 = findViewById(R.id.layout3_tv);
        tabTitle4 = findViewById(R.id.layout4_tv);

        tabArrow2 = findViewById(R.id.layout2_img);
        tabArrow3 = findViewById(R.id.layout3_img);
        tabArrow4 = findViewById(R.id.layout4_img);

        LinearLayout tabLayout1 = findViewById(R.id.layout1);
        tabLayout2 = findViewById(R.id.layout2);
        tabLayout3 = findViewById(R.id.layout3);
        tabLayout4 = findViewById(R.id.layout4);
        contentLayout = findViewById(R.id.rl_content);
        transLayout = findViewById(R.id.rl_trans_layout);

        // Each tab click first passes its holder's view to the listener, then toggles that tab
        // with the same view.
        tabLayout2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChangedListener != null) {
                    dataChangedListener.onMenuViewSelected(secondSortHolder.getView2());
                }
                toggleTab(secondSortHolder.getView2(), 2);
            }
        });

        tabLayout3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChangedListener != null) {
                    dataChangedListener.onMenuViewSelected(thirdSortHolder.getView2());
                }
                toggleTab(thirdSortHolder.getView2(), 3);
            }
        });

        tabLayout4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataChangedListener != null) {
                    dataChangedListener.onMenuViewSelected(fourthSortHolder.getView2());
                }
                toggleTab(fourthSortHolder.getView2(), 4);
            }
        });

        transLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenu();
            }
        });
    }

    /**
     * Each SchoolModel becomes a SelectTempModel whose id is its position as a string and whose
     * text is its name; for example, names A and B get ids "0" and "1". The lists go to tabs 2, 3
     * and 4 with row 0 selected. The first and third lists must not be null, since their size is
     * read directly.
     */
    public void setData(List<SchoolModel> firstData, List<SchoolModel> secondData, List<SchoolModel> thirdData) {
        this.firstData.clear();
        for (int i = 0; i < firstData.size(); i++) {
            SelectTempModel selectTempModel = new SelectTempModel();
            selectTempModel.setId(String.valueOf(i));
            selectTempModel.setText(firstData.get(i).getName());
            this.firstData.add(selectTempModel);
        }
        secondSortHolder.setItems(this.firstData, 0);

        // A null or empty second list leaves tab 3 with its previous items, while the first and
        // third lists are always cleared and rebuilt.
        if (secondData != null && secondData.size() != 0) {
            this.secondData.clear();
            for (int i = 0; i < secondData.size(); i++) {
                SelectTempModel selectTempModel = new SelectTempModel();
                selectTempModel.setId(String.valueOf(i));
                selectTempModel.setText(secondData.get(i).getName());
                this.secondData.add(selectTempModel);
            }
            thirdSortHolder.setItems(this.secondData, 0);
        }

        this.thirdData.clear();
        for (int i = 0; i < thirdData.size(); i++) {
            SelectTempModel selectTempModel = new SelectTempModel();
            selectTempModel.setId(String.valueOf(i));
            selectTempModel.setText(thirdData.get(i).getName());
            this.thirdData.add(selectTempModel);
        }
        fourthSortHolder.setItems(this.thirdData, 0);
    }

    /**
     * Needs onFinishInflate to have run. A later pick in a tab overwrites the title set here.
     */
    public void setDefaultData(String text1, String text2, String text3) {
        tabTitle1.setText(text1);
        tabTitle2.setText(text2);
        tabTitle3.setText(text3);
    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        dataChangedListener = listener;
    }

}
