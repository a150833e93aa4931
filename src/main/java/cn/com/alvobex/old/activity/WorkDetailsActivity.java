package cn.com.alvobex.old.activity;

/**
 * Homework detail screen that WorkListActivity opens for a lesson handed in, with the lesson (a
 * WorkListModel.ChildClassInfoBeanX) as the "model" extra. The first commit holds nothing of it in
 * this package but that start.
 */
public class WorkDetailsActivity extends BaseActivity {

    @Override
    protected void initData() {
    }
}
