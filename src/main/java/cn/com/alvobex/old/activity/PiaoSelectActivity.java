package cn.com.alvobex.old.activity;

/**
 * Invoice request screen that PiaoHistoryActivity opens from its title bar. The first commit holds
 * nothing of it but that start.
 */
public class PiaoSelectActivity extends BaseActivity {

    @Override
    protected void initData() {
    }
}
