package business.video.view;

import static business.video.view.LiveRoomTest.await;
import static business.video.view.LiveRoomTest.route;
import static business.video.view.LiveRoomTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import business.video.R;
import business.video.view.custom.AnswerRewardView;
import business.video.view.custom.AnswerView;
import business.video.view.custom.ComboView;
import business.video.view.custom.MineStudentRewardView;
import business.video.view.custom.SignInRewardView;
import business.video.view.custom.UpWallView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rtc.client.RtcManager;
import service.extension.web.IMDialogView;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;
import uniform.custom.living.FloatEditorActivity;

/**
 * The live room's jobs as the pupil does them in the room: pick a role, the door opens and the
 * chat page is set up; chat goes from the floating editor to the page and wall posts come back
 * to it; the assistant's question is answered and its reward shown; sitting down signs in; Back
 * asks whether to leave the class.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomInteractionTest {

    static LiveActivity enter() throws Exception {
        return enterRoom().get();
    }

    static ActivityController<LiveActivity> enterRoom() throws Exception {
        signInAs("1001");
        Intent intent = route("eduapp://app.example/video/rtc?room_id=room-3101&lesson_id=3101&class_id=31&course_id=301");
        ActivityController<LiveActivity> room = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity live = room.get();
        pickRole();
        View door = live.findViewById(R.id.open_door_view);
        await(() -> door.getVisibility() == View.GONE);
        return room;
    }

    /** The role picker is one of the dialogs the room opens first; the pupil picks a role there. */
    public static void pickRole() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            View role = d.findViewById(R.id.role_cxy);
            if (role != null && d.isShowing()) {
                role.findViewById(R.id.iv_role_base).performClick();
                d.findViewById(R.id.bt_confirm).performClick();
                return;
            }
        }
        throw new AssertionError("no role picker");
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chatGoesToThePageAndWallPostsComeBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            LiveActivity live = enter();
            IMDialogView im = live.findViewById(R.id.rtcImView);
            // The chat page asks for the input box through its bridge.
            im.onExtraBridge("ChatRoom", "prepareChat", false, null, "{}", new com.alibaba.fastjson.JSONObject());
            Intent[] editor = new Intent[1];
            await(() -> (editor[0] = shadowOf(app).getNextStartedActivity()) != null
                    && editor[0].getComponent().getClassName().equals(FloatEditorActivity.class.getName()));
            FloatEditorActivity box = Robolectric.buildActivity(FloatEditorActivity.class, editor[0]).setup().get();
            ((EditText) box.findViewById(uniform.custom.R.id.et_content)).setText("  老师好  ");
            box.findViewById(uniform.custom.R.id.tv_submit).performClick();
            assertEquals("javascript:getSendMessage('老师好');", shadowOf(im.getWebView()).getLastEvaluatedJavascript());

            // A wall post from the room shows its reward and goes to the chat page.
            RtcManager.getInstance().receive("agent_daobo_im_upwall", new JSONObject("{\"code\":200,\"data\":"
                    + "{\"student_id\":\"1002\",\"student_name\":\"小红\",\"content\":\"我读完了\",\"magic_coin\":{\"status\":1,\"amount\":100}}}"));
            await(() -> find(live.findViewById(R.id.layout_interaction), UpWallView.class) != null);
            assertTrue(shadowOf(im.getWebView()).getLastEvaluatedJavascript().startsWith("javascript:getWallMessage("));
            assertTrue(shadowOf(im.getWebView()).getLastEvaluatedJavascript().contains("我读完了"));
        }
    }

    @Test
    public void backAsksWhetherToLeaveTheClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            LiveActivity live = enter();
            live.onBackPressed();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.exit_class_room_confirm).isShown());
        }
    }

    @Test
    public void answeringTheQuestionShowsItsReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            LiveActivity live = enter();
            ViewGroup interaction = live.findViewById(R.id.layout_interaction);
            RtcManager.getInstance().receive("agent_daobo_publish_question", new JSONObject("{\"code\":200,\"data\":"
                    + "{\"code\":200,\"vote_id\":\"v-3101-1\",\"options\":[\"A\",\"B\",\"C\",\"D\"],\"keep_time\":30}}"));
            await(() -> find(interaction, AnswerView.class) != null);
            AnswerView answer = find(interaction, AnswerView.class);
            RecyclerView options = answer.findViewById(R.id.recy_answer);
            options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 1000, 200);
            options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_answer).performClick();
            View submit = answer.findViewById(R.id.bt_submit_answer);
            assertTrue(submit.isSelected());
            submit.performClick();
            await(() -> find(interaction, AnswerRewardView.class) != null);
            ViewGroup reward = find(interaction, AnswerRewardView.class).findViewById(R.id.layout_reward);
            // The right answer's 200 cents show as the digit 2 after the row's own two labels.
            assertEquals(3, reward.getChildCount());
            assertEquals(uniform.custom.R.drawable.icon_number_2,
                    shadowOf(((android.widget.ImageView) reward.getChildAt(2)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void sittingDownSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            LiveActivity live = enter();
            // Not yet in a seat, the pupil is offered one; taking it and sitting down signs in and
            // shows the reward.
            android.app.Dialog seats = ShadowDialog.getLatestDialog();
            seats.findViewById(R.id.iv_sit_top).performClick();
            View confirm = seats.findViewById(R.id.iv_sit_confirm);
            await(confirm::isEnabled);
            // A second tap within 300 ms of the seat tap is taken as a double tap and dropped.
            Thread.sleep(350);
            confirm.performClick();
            await(() -> find(live.findViewById(R.id.layout_interaction), SignInRewardView.class) != null);
            assertNotNull(find(live.findViewById(R.id.layout_interaction), SignInRewardView.class));
        }
    }

    @Test
    public void openingTheDoorLeavesTheSeatToThePupil() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            enter();
            android.app.Dialog seats = ShadowDialog.getLatestDialog();
            // Once the room has answered, the pupil still holds no seat: the dialog's sit-down
            // button stays off until a seat is chosen.
            Thread.sleep(1000);
            await(() -> true);
            assertFalse(seats.findViewById(R.id.iv_sit_confirm).isEnabled());
        }
    }

    @Test
    public void anEmptySeatListClearsTheSeatsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            enter();
            android.app.Dialog seats = ShadowDialog.getLatestDialog();
            // The room's own first answer comes before the lists below.
            Thread.sleep(1000);
            await(() -> true);
            TextView top = seats.findViewById(R.id.tv_top_name);
            RtcManager.getInstance().receive("agent_common_initSeat", new JSONObject("{\"code\":200,\"data\":{\"code\":200,"
                    + "\"seats\":[{\"seat_id\":\"1\",\"user_id\":\"1002\",\"user_name\":\"小红\",\"role_id\":\"1\"}]}}"));
            assertEquals("小红", top.getText().toString());
            assertEquals(View.VISIBLE, top.getVisibility());
            // Once everyone has left, the room sends no seats at all, and the seat is empty again.
            RtcManager.getInstance().receive("agent_common_initSeat", new JSONObject("{\"code\":200,\"data\":{\"code\":200,\"seats\":[]}}"));
            assertEquals("", top.getText().toString());
            assertEquals(View.INVISIBLE, top.getVisibility());
        }
    }

    @Test
    public void threeRewardsWithinFiveMinutesMakeACombo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            LiveActivity live = enter();
            ViewGroup interaction = live.findViewById(R.id.layout_interaction);
            String other = "{\"code\":200,\"data\":{\"student_id\":1002,\"student_name\":\"小红\",\"amount\":100}}";
            String mine = other.replace("1002", "1001").replace("小红", "小明");
            // Another pupil's reward is shown but counts for no combo; the pupil's own do.
            RtcManager.getInstance().receive("agent_daobo_personal_magic", other);
            RtcManager.getInstance().receive("agent_daobo_personal_magic", mine);
            RtcManager.getInstance().receive("agent_daobo_personal_magic", mine);
            await(() -> find(interaction, MineStudentRewardView.class) != null);
            assertNull(find(interaction, ComboView.class));
            RtcManager.getInstance().receive("agent_daobo_personal_magic", mine);
            await(() -> find(interaction, ComboView.class) != null);
        }
    }

    @Test
    public void theRankOpensFromTheTopBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            LiveActivity live = enter();
            live.findViewById(R.id.top_right_rank).performClick();
            android.app.Dialog rank = ShadowDialog.getLatestDialog();
            TextView mine = rank.findViewById(R.id.rank_myself_rank);
            await(() -> mine.getText().length() > 0);
            // The class's magic-coin rank, highest first: 小红 leads and the pupil is second.
            assertEquals("2", mine.getText().toString());
            ListView list = rank.findViewById(R.id.rank_listView);
            assertEquals("小红", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rank_name)).getText().toString());
        }
    }

    @Test
    public void leavingTheRoomKeepsItsTimeReportWhenTheServerIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LiveActivity> room;
        try (StubServer server = StubServer.start().pointApp(app)) {
            room = enterRoom();
            // Entering fetches the room's video line, which marks the time the pupil came in.
            Thread.sleep(1000);
            await(() -> true);
        }
        room.pause().stop().destroy();
        await(() -> !SPUtils.getInstance("dsjy_sp_common_config").getString("report_time", "").isEmpty());
        assertTrue(SPUtils.getInstance("dsjy_sp_common_config").getString("report_time", "").contains("3101"));
    }
}
