/*
 * Lists the user's delivery addresses in a RecyclerView backed by a list that this activity owns.
 * initData loads the list from AddressApi, and an EventBus event triggers the same reload after an
 * address is saved. Tapping a row returns that address to the caller only in pick mode. The edit
 * area of a row opens AddressAddActivity with that address, and the add button opens it empty.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.AddressAddActivity;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.AddressAdapter;
import cn.com.alvobex.old.api.AddressApi;
import cn.com.alvobex.old.event.CountHolder;
import cn.com.alvobex.old.model.AddressModel;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址: the user's delivery addresses, with adding and editing. Opened from the order
 * confirmation with "AddressManageActivity_type" true, a tapped address goes back to it as
 * "address_pick" with result code 1000.
 */
@Route(path = "/old/addressManage")
public class AddressManageActivity extends BaseActivity {
    /**
     * The adapter is built on this same list instance, so the list is refilled in place rather
     * than replaced.
     */
    private final List<AddressModel> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    /**
     * Read once from the intent; when false, tapping a row does nothing.
     */
    private boolean pickMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        pickMode = getIntent().getBooleanExtra("AddressManageActivity_type", false);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.address_manage_title);
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.address_add).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.address_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(addresses);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                if (pickMode) {
                    Intent data = new Intent();
                    // The address at the tapped position travels back to the caller in the result
                    // intent.
                    data.putExtra("address_pick", addresses.get(position));
                    // The caller has to check for result code 1000 rather than RESULT_OK.
                    setResult(1000, data);
                    finish();
                }
            }
        });
        // The edit area has to be registered as a child click view, or the child click listener
        // below never fires for it.
        adapter.addChildClickViewIds(R.id.address_edit_layout);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                if (view.getId() == R.id.address_edit_layout) {
                    Intent intent = new Intent(AddressManageActivity.this, AddressAddActivity.class);
                    intent.putExtra("AddressAddActivity_data", addresses.get(position));
                    startActivity(intent);
                }
            }
        });
        // EventBus needs at least one @Subscribe method to register; onAddressEvent is that
        // method, and onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void initData() {
        new AddressApi(this, new AddressApi.FetchAddressListListener() {
            @Override
            public void onSuccess(List<AddressModel> list) {
                // Clearing and then refilling the shared list, followed by notifyDataSetChanged,
                // redraws every row; a null list leaves the screen empty.
                addresses.clear();
                if (list != null) {
                    addresses.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorMsg msg) {
                // A null error shows nothing, and the current list stays as it is.
                if (msg != null) {
                    showToast(msg.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.id_back) {
            finish();
        } else if (view.getId() == R.id.address_add) {
            startActivity(new Intent(this, AddressAddActivity.class));
        }
    }

    /**
     * AddressAddActivity posts CountHolder(1) after saving an address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(CountHolder holder) {
        // Other CountHolder values are ignored; a value of 1 reloads the whole list from the
        // server.
        if (holder.value == 1) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to this finished activity and
        // keep calling it.
        EventBus.getDefault().unregister(this);
    }
}
