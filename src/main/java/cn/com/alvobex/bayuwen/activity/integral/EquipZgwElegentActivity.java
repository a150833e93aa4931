/*
 * Hosts three fragments in one container, switched by three radio buttons: equipment, Zgw and
 * elegant. onCreate reads the optional "type" and "channel" extras and then calls initData.
 * initData first has initFragment replace any fragments the manager already holds with new ones
 * and choose the starting tab, and only then registers the checked listeners. setIndexSelected
 * hides the fragment at mIndex and adds or shows the chosen one. It also shows the buy-record link
 * only on index 1, which opens MallNBuyRecordActivity.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import uniform.custom.cache.ActivityStack;

public class EquipZgwElegentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bottom_1)
    RadioButton bottom1;
    @BindView(R.id.bottom_2)
    RadioButton bottom2;
    @BindView(R.id.bottom_3)
    RadioButton bottom3;
    @BindView(R.id.fu_rela)
    RelativeLayout fuRela;
    @BindView(R.id.id_framelayout)
    FrameLayout idFramelayout;
    @BindView(R.id.buy_record)
    TextView buyRecord;
    /**
     * Indexed by tab position (0 equipment, 1 Zgw, 2 elegant), matching bottom1 to bottom3 and the
     * indexes passed to setIndexSelected.
     */
    private Fragment[] mFragments;
    private String type;
    /**
     * Index of the fragment currently shown; its default 0 means the equipment tab counts as
     * current before anything is added.
     */
    private int mIndex;
    private String channel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_zgw_elegent);
        ButterKnife.bind(this);
        ActivityStack.getInstance().pushActivity(this);
        // A missing extra leaves type or channel null, which selects the default branch in
        // initFragment.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringExtra("channel") != null) {
            channel = getIntent().getStringExtra("channel");
        }
        initData();
    }

    @Override
    protected void initData() {
        // The listeners are registered after initFragment, so the setChecked calls inside
        // initFragment do not trigger setIndexSelected again.
        initFragment();
        bottom1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also fires this listener, so only the newly checked button switches
                // the tab.
                if (isChecked) {
                    setIndexSelected(0);
                }
            }
        });
        bottom2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    setIndexSelected(1);

                }

            }
        });
        bottom3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    setIndexSelected(2);
                }

            }
        });

    }

    private void initFragment() {
        // Removes fragments of these three classes that the manager already holds, for example
        // ones restored from saved state, so the new instances don't sit beside them in the
        // container.
        FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof EquipmentFragment || restored instanceof ZgwFragment
                    || restored instanceof ElegantFragment) {
                removeTransaction.remove(restored);
            }
        }
        removeTransaction.commit();
        EquipmentFragment equipmentFragment = new EquipmentFragment();
        ZgwFragment zgwFragment = new ZgwFragment();
        ElegantFragment elegantFragment = new ElegantFragment();

        // The new fragments are stored in tab order; later transactions refer to them only through
        // this array.
        mFragments = new Fragment[]{equipmentFragment, zgwFragment, elegantFragment};

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Type "1", no type or any other type opens the equipment tab; only the "1" path passes
        // channel to it as an argument.
        if ("1".equals(type) || "2".equals(type)) {
            if (type.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("channel", channel);
                equipmentFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.id_framelayout, equipmentFragment).commit();

                // mIndex is already 0, so this returns at once and buyRecord keeps its visibility
                // from the layout.
                setIndexSelected(0);
                bottom1.setChecked(true);
            } else if (type.equals("2")) {
                // Type "2" trace: mIndex 0 differs from 1, so equipment is hidden, Zgw is added
                // and shown, buyRecord becomes visible, and mIndex becomes 1.
                setIndexSelected(1);
                bottom2.setChecked(true);
            }
        } else {
            fragmentTransaction.add(R.id.id_framelayout, equipmentFragment).commit();
            setIndexSelected(0);
            bottom1.setChecked(true);
        }
    }

    /**
     * 显示对应fragment
     *
     * @param index
     */
    private void setIndexSelected(int index) {
        // Selecting the tab that is already current does nothing; this also stops repeated checked
        // events from committing extra transactions.
        if (mIndex == index) {
            return;
        }
        // The buy-record link is visible only on the Zgw tab (index 1).
        if (index == 1) {
            buyRecord.setVisibility(View.VISIBLE);
        } else {
            buyRecord.setVisibility(View.GONE);

        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // 隐藏
        ft.hide(mFragments[mIndex]);
        // 判断是否添加
        if (!mFragments[index].isAdded()) {
            // A fragment is added the first time it is selected and only shown after that, so each
            // fragment keeps its view while it is hidden.
            ft.add(R.id.id_framelayout, mFragments[index]).show(mFragments[index]);

        } else {
            ft.show(mFragments[index]);
        }
        // The commit is asynchronous, but mIndex is updated at once, so a quick second switch
        // hides the fragment it will show.
        ft.commit();
        // 再次赋值
        mIndex = index;

    }


    @OnClick({R.id.iv_back, R.id.fu_rela, R.id.buy_record})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fu_rela:
                // fu_rela is bound for clicks, but its case does nothing.
                break;
            case R.id.buy_record:
                Intent it = new Intent(this, MallNBuyRecordActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public String getUMPageName() {
        return "商城";
    }
}
