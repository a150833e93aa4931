/*
 * Ties a share helper to the activity lifecycle. A subclass supplies the helper through
 * createShareHelper during onCreate, permission results are forwarded to it, and it is released in
 * onDestroy.
 */
package service.share.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import service.share.support.ShareHelper;

/**
 * BaseActivity<XXXHelper>
 * <p>
 * 用子类的方法需要在重写createShareHelper() 初始化helper
 */

public class BaseActivity<T extends ShareHelper> extends AppCompatActivity {

    private T helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = createShareHelper();
    }

    @Override
    protected void onDestroy() {
        // The helper is released before super.onDestroy runs. A null helper, which is the default,
        // is skipped.
        if (helper != null) {
            helper.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (helper != null) {
            helper.requestPermissionBack(requestCode, permissions, grantResults);
        }
    }

    /**
     * 子类若实现分享方法，则需要在此函数初始化 helper
     *
     * @return
     */
    public T createShareHelper() {
        // The default returns no helper, which makes the lifecycle hooks do nothing.
        return null;
    }

}
