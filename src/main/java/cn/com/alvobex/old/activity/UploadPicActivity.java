package cn.com.alvobex.old.activity;

/**
 * Homework upload screen that WorkListActivity opens for a lesson not handed in yet, with the
 * extras "kid", "cid", "titleName", "courseName" and "data_time". The first commit holds nothing of
 * it in this package but that start.
 */
public class UploadPicActivity extends BaseActivity {

    @Override
    protected void initData() {
    }
}
