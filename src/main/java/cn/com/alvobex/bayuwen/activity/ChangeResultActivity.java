/*
 * Result screen whose submit button, bound through ChangeResultActivity_ViewBinding, opens
 * MainActivity with Main_frag_no set to 3; close finishes the screen.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.base.BasicActivityWithTitle;
import cn.com.alvobex.old.activity.MainActivity;

public class ChangeResultActivity extends BasicActivityWithTitle {


    @Override
    public void initViews() {
        // Hides the action bar title that BasicActivityWithTitle supplies.
        titleImpl.showActionBarTitle(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_result;
    }




    @Override
    public void initData() {
    }


    @OnClick(R.id.submit)
    @Override
    public void onClick(View v) {
        Intent i = new Intent(this, MainActivity.class);
        // The integer extra 3 is passed to MainActivity unchanged under the key Main_frag_no.
        i.putExtra("Main_frag_no", 3);
        startActivity(i);
    }

    @Override
    public void loadData() {

    }



    @Override
    public void close() {
        finish();
    }



}
