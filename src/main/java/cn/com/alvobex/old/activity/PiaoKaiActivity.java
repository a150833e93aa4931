package cn.com.alvobex.old.activity;

/**
 * Invoice screen that PiaoHistoryActivity opens for a tapped row, with that invoice (a FaPiaoModel)
 * as the "PiaoKaiActivity_data" extra. The first commit holds nothing of it but that start.
 */
public class PiaoKaiActivity extends BaseActivity {

    @Override
    protected void initData() {
    }
}
