/*
 * Group-buy code redemption: submit trims the entered code, refuses it if it is empty, and
 * otherwise sends it through CodeCheckApi while a loading state shows. The single callback carries
 * both outcomes: a null ErrorMsg shows a success toast and closes the screen, and a non-null one
 * shows its description and leaves the code in place to be corrected.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.order.CodeCheckApi;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

import component.toolkit.utils.ToastUtils;

/**
 * 填写兑换码：把团购码交给服务端核验并加入团购；成功后关闭本页。
 */
public class TuanCodeUseActivity extends BaseActivity {

    private EditText codeEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_code_use);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.tianxie_code);
        codeEdit = findViewById(R.id.tuan_code_edt);
        // Back and submit both route to onClick, which tells them apart by view id.
        findViewById(R.id.id_back).setOnClickListener(this);
        findViewById(R.id.tuan_code_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        } else if (v.getId() == R.id.tuan_code_submit) {
            // Trimmed, so leading or trailing spaces are not sent and an all-space entry counts as
            // empty.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showText("请输入兑换码");
                return;
            }
            showLoading(true);
            new CodeCheckApi(this, code, new FetchEntryListener() {
                @Override
                public void onError(final ErrorMsg errorMsg) {
                    // Posted to the main thread, so the loading state and the toasts change there
                    // whatever thread calls back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(false);
                            if (errorMsg == null) {
                                ToastUtils.showText("兑换成功");
                                finish();
                            } else {
                                ToastUtils.showText(errorMsg.getDesc());
                            }
                        }
                    });
                }
            });
        }
    }
}
