/*
 * Builds each shared dialog on a plain activity and checks what it shows and what its buttons
 * report. The confirm dialog hides a button whose text is empty and reports only the button
 * pressed. The builder dialog is dismissed before its click listener runs, and the exit dialog
 * hands its configured close result to onClose. The global loading dialog reuses the dialog
 * already showing, and the simple loading dialog displays its message.
 */
package uniform.custom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.R;

/**
 * The shared dialogs as the program builds them: the confirm dialog, the builder dialog of the
 * permission prompts, the exit dialog and the global loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own activity that is
     * already created and resumed.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogShowsItsTextsAndReportsTheButton() {
        final List<String> clicks = new ArrayList<>();
        // The empty cancel text is the case under test: it is expected to hide the cancel button
        // and the divider beside it.
        CustomBaseDialog dialog = CustomDialog.createBase(activity)
                .setTitleText("提示")
                .setContent("确定退出吗？")
                .setSureText("确定")
                .setCancelText("")
                .setClickListener(new CustomBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onNegativeClick() {
                        clicks.add("cancel");
                    }

                    @Override
                    public void onPositiveClick() {
                        clicks.add("sure");
                    }
                });
        dialog.show();
        assertEquals("确定退出吗？", ((TextView) dialog.findViewById(R.id.dialog_common_tv_content)).getText().toString());
        // An empty button text hides that button and the divider.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_common_tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_common_v_divider).getVisibility());

        // Pressing sure has to dismiss the dialog and report only the positive click, never the
        // negative one.
        dialog.findViewById(R.id.dialog_common_tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("sure"), clicks);
    }

    @Test
    public void builderDialogDismissesBeforeItsListener() {
        // Starts as true, so the assert fails both when the listener never runs and when it sees
        // the dialog still showing.
        final boolean[] showingInListener = {true};
        final BuilderDialog<BuilderDialog> dialog = CustomDialog.createExtra(activity);
        // The layout is set first, so the text and the listener below are attached to views of
        // that layout.
        dialog.layoutId(R.layout.dialog_confirm_permission);
        dialog.addCharSequenceText(R.id.dialog_permission_tv_content, "需要存储权限");
        dialog.cancelable(false);
        // Records whether the dialog is still showing at the moment the listener runs.
        dialog.addClickListener(R.id.dialog_permission_tv_sure, v -> showingInListener[0] = dialog.isShowing());
        dialog.show();
        assertEquals("需要存储权限", ((TextView) dialog.findViewById(R.id.dialog_permission_tv_content)).getText().toString());

        dialog.findViewById(R.id.dialog_permission_tv_sure).performClick();
        assertFalse(showingInListener[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogPassesItsCloseResult() {
        final List<Object> results = new ArrayList<>();
        // The close result is set to true here, and onClose is expected to pass that value through
        // unchanged.
        ExitDialog dialog = new ExitDialog(activity).setDetailText("还有课程未完成").setCloseResult(true);
        dialog.setItemClickListener(new ExitDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                results.add("confirm");
            }

            @Override
            public void onClose(boolean closeResult) {
                results.add(closeResult);
            }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_close).performClick();
        assertFalse(dialog.isShowing());
        // Only the close callback ran, with true; onConfirm was not called.
        assertEquals(List.of(true), results);
    }

    @Test
    public void globalLoadingDialogIsOneAtATime() {
        GlobalLoadingDialog.showLoadingDialog(activity, "加载中", false);
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        assertTrue(first.isShowing());
        // A second show while the first dialog is up creates no new dialog: the latest dialog is
        // still the first one.
        GlobalLoadingDialog.showWithMessage(activity, "再次加载");
        assertSame(first, ShadowDialog.getLatestDialog());

        GlobalLoadingDialog.dismissLoading(activity);
        // The dismissal is checked only after the main looper's queue has run, so it may be posted
        // rather than immediate.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
    }

    @Test
    public void loadingDialogShowsItsMessage() {
        LoadingDialog2 dialog = new LoadingDialog2(activity);
        dialog.setMessage("提交中");
        dialog.show();
        assertTrue(dialog.isShowing());
        // The message set before show() is the text the dialog displays once shown.
        assertEquals("提交中", ((TextView) dialog.findViewById(R.id.loading_gif_layout_tv)).getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
