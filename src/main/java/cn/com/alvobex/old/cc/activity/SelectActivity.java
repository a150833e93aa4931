/*
 * Shows a single-choice list for one live setting, checks the row the caller passed, and returns
 * the tapped row at once. The type extra picks both the title and the rows: two fixed camera rows,
 * three fixed quality rows, or one row per entry the push session lists. TitleActivity builds the
 * screen before initViews runs, which is why the list and the title bar can be set up there.
 */
package cn.com.alvobex.old.cc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.cc.base.TitleActivity;
import cn.com.alvobex.old.cc.base.TitleOptions;

import com.bokecc.sdk.mobile.push.core.DWPushSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker the live settings open for the camera (type 0), the resolution (type 1) or the push
 * server (type 2). The caller's current position is checked; a tap returns the type and the tapped
 * position with result code 200, like SeekActivity's 300. Back returns nothing.
 */
public class SelectActivity extends TitleActivity<SelectActivity.SelectViewHolder> {

    public static final String COM_BOKECC_SELECT_TYPE_KEY = "com_bokecc_select_type";
    public static final String COM_BOKECC_SELECT_POSITION_KEY = "com_bokecc_select_position";

    /**
     * Kept as a field because the click listener reads it after initViews has returned.
     */
    private int selectType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    protected void initViews() {
        viewHolder = new SelectViewHolder(getContentView());
        selectType = getIntent().getIntExtra(COM_BOKECC_SELECT_TYPE_KEY, 0);
        // A missing type or position extra reads as 0, so a bare start opens the camera list with
        // the first row checked.
        int position = getIntent().getIntExtra(COM_BOKECC_SELECT_POSITION_KEY, 0);
        // The labels are the ones SettingActivity shows for each position.
        List<String> options = new ArrayList<>();
        String title;
        if (selectType == 0) {
            title = "摄像头";
            options.add("前置摄像头");
            options.add("后置摄像头");
        } else if (selectType == 1) {
            title = "视频质量";
            options.add("360P");
            options.add("480P");
            options.add("720P");
        } else {
            title = "服务器";
            for (g.d.a.a.a.d.d_2 server : DWPushSession.K().P()) {
                options.add(server.b());
            }
        }
        viewHolder.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        viewHolder.listView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, options));
        // For example, type 1 with position 2 opens with 720P checked.
        viewHolder.listView.setItemChecked(position, true);
        viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(COM_BOKECC_SELECT_TYPE_KEY, selectType);
                intent.putExtra(COM_BOKECC_SELECT_POSITION_KEY, position);
                setResultAndFinish(200, intent);
            }
        });

        TitleOptions.Builder builder = new TitleOptions.Builder();
        builder.setLeftStatus(0);
        builder.setLeftResId(R.drawable.title_back);
        builder.setTitleStatus(1);
        builder.setRightStatus(0);
        builder.setTitle(title);
        builder.setOnLeftClickListener(new TitleActivity.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // Finishing without setResult leaves the caller the default canceled result code
                // and no extras.
                finish();
            }
        });
        setTitleOptions(builder.build());
    }

    final class SelectViewHolder extends TitleActivity.ActivityViewHolder {
        ListView listView;

        SelectViewHolder(View v) {
            super(v);
            listView = v.findViewById(R.id.id_select_list);
        }
    }
}
