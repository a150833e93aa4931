package business.mine.presentation.view.activity;

import static business.mine.MineScreens.await;
import static business.mine.MineScreens.idle;
import static business.mine.MineScreens.next;
import static business.mine.MineScreens.open;
import static business.mine.MineScreens.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import com.alvobex.passport.ShadowNullTextToast;
import business.mine.R;
import testsupport.StubServer;


/** The parent's students (switching the chosen one) and the wallet's transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class StudentsAndWalletTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    private static String name(RecyclerView list, int row) {
        View item = list.getLayoutManager().findViewByPosition(row);
        return ((TextView) item.findViewById(R.id.tv_user_name)).getText().toString();
    }

    private static int shown(RecyclerView list, int row, int id) {
        return list.getLayoutManager().findViewByPosition(row).findViewById(id).getVisibility();
    }

    @Test
    public void studentsAreListedAndAnotherOneIsChosen() throws Exception {
        // the mine tab has fetched the chosen student; its avatar opens the list with it
        PassportManager.INSTANCE.fetchStudentById("", false, null);
        await(() -> StudentInfoManager.getInstance().getStudentMsg() != null);
        ARouter.getInstance().build("/user/students")
                .withObject("student_info", StudentInfoManager.getInstance().getStudentMsg())
                .navigation();
        MineStudentsActivity page = next();
        RecyclerView list = page.findViewById(R.id.rv_list_students);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1080, 1920);
        assertEquals("张小明", name(list, 0));
        assertEquals(View.VISIBLE, shown(list, 0, R.id.tv_user_default));

        list.getLayoutManager().findViewByPosition(1).performClick();
        await(() -> "20003".equals(StudentInfoManager.getInstance().getStudentId()));
        assertEquals("20003", StudentInfoManager.getInstance().getStudentId());
        idle();
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, shown(list, 1, R.id.tv_user_default));
        assertEquals(View.GONE, shown(list, 0, R.id.tv_user_default));

        // the chosen student again: nothing to switch
        list.getLayoutManager().findViewByPosition(1).performClick();
        idle();
        assertEquals("当前已经是默认学员", toast());
    }

    @Test
    public void transactionsAreListedPageByPage() throws Exception {
        TransactionDetailsActivity page = open("/user/transactionDetails");
        RecyclerView list = page.findViewById(R.id.rl_transaction_details);
        TextView balance = page.findViewById(R.id.tv_my_balance_value);
        await(() -> list.getAdapter().getItemCount() == 3 && balance.getText().toString().equals("¥ 128.50"));
        assertEquals(3, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("账户充值", ((TextView) first.findViewById(R.id.tv_transaction_type)).getText().toString());
        assertEquals("+100.00", ((TextView) first.findViewById(R.id.tv_transaction_money)).getText().toString());

        // the next page is empty: the list ends
        // the list pulled up to its end asks for the next page
        SmartRefreshLayout layout = page.findViewById(R.id.swipeToLoadLayoutContent);
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
        await(() -> "我是有底线的...".equals(toast()));
        assertEquals("我是有底线的...", toast());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
