/*
 * A full-screen picker of six RoleViews that cannot be cancelled. show preselects a random role,
 * and onRoleSelected keeps a single selection and enables the confirm button. Confirm checks the
 * network; in live mode it also sends a submit-role socket event through RtcManager. It then
 * dismisses, stores the role id in shared preferences and passes it to OnRoleSelectListener. The
 * exit area opens an ExitClassRoomDialog whose confirm closes this dialog and finishes the
 * Activity.
 */
package business.video.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import business.video.R;

import component.toolkit.utils.CollectionUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rtc.client.RtcManager;

import service.socketio.message.SocketMessage;

import uniform.custom.constants.LiveInteractionConstants;
import uniform.custom.constants.RoleConstants;
import uniform.custom.utils.ShareToastUtils;
import com.alvobex.payment.util.StatusBarUtils;
import uniform.custom.widget.RoleView;
import uniform.custom.widget.ViewDialog;

public class SelectRoleDialog extends ViewDialog implements RoleView.OnRoleSelectedListener {
    private View rootView;
    private RoleView wswRole;
    private RoleView cxyRole;
    private RoleView sytRole;
    private RoleView lsRole;
    private RoleView lmRole;
    private RoleView sbyRole;
    private Button confirmButton;
    private ExitClassRoomDialog exitDialog;

    /**
     * True for a live class and false for replay. It decides whether a socket submission is sent
     * and which preference key, live_role_id or replay_role_id, stores the choice.
     */
    private boolean liveMode;
    private OnRoleSelectListener roleSelectListener;
    private View keepEyeView;
    /**
     * Held in the fixed order wsw, cxy, syt, ls, lm, sby; used for random preselection and for
     * deselecting the others.
     */
    private List<RoleView> roleViews;
    /**
     * Set only by onRoleSelected; submitRole and the confirm handler read its tag as the role id.
     */
    private RoleView selectedRole;
    private View extLayout;

    public SelectRoleDialog(Context context, boolean liveMode , String roleID, String roleName) {
        super(context);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);

        this.liveMode = liveMode ;

        // setupListeners touches extLayout and confirmButton, so it must run after initView has
        // found them.
        setupListeners();
    }

    private void selectRandomRole() {
        if(CollectionUtils.isEmpity(roleViews)) {
            return;
        }
        Random random = new Random();
        // nextInt(size) returns 0 to size-1; with six roles the index is 0 to 5.
        int index = random.nextInt(roleViews.size());
        RoleView roleView = roleViews.get(index);
        if(roleView != null) {
            roleView.setDefaultSelectState(true);
        }
    }

    private void showExitDialog() {
        // Created once and reused; the isShowing check below keeps repeated taps from showing it
        // twice.
        if(exitDialog == null) {
            exitDialog = new ExitClassRoomDialog(mContext);
            exitDialog.setOnItemClickListener(new ExitClassRoomDialog.OnItemClickListener() {
                @Override
                public void onConfirm() {
                    // Only an Activity context can be finished; otherwise confirming does nothing
                    // here. ExitClassRoomDialog has already dismissed itself before this callback
                    // runs.
                    if(mContext instanceof Activity) {
                        SelectRoleDialog.this.dismiss();
                        ((Activity)mContext).finish();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if(!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private void submitRole() {
        // With no selection, a toast asks the user to pick a role and nothing is sent.
        if (selectedRole == null) {
            ShareToastUtils.showToast("请选择角色");
            return;
        }
        if (!liveMode) {
            // Replay mode stores the tag as text; appending "" turns a null tag into "null".
            SPUtils.getInstance("dsjy_sp_common_config")
                    .putStringRes("replay_role_id", selectedRole.getTag() + "");
            dismiss();
        } else {
            // Builds {"event": submit-role name, "channel": "common", "data": {"avatar": role
            // tag}} and wraps it in a SocketMessage sent under the SEND event. If building the
            // JSON fails, the stack trace is printed and nothing is sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event", LiveInteractionConstants.EVENT_SUBMIT_ROLE.getEventName());
                JSONObject dataJson = new JSONObject();
                dataJson.put("avatar", selectedRole.getTag());
                jsonObject.put("channel", "common");
                jsonObject.put("data", dataJson);

                SocketMessage socketMessage = new SocketMessage(LiveInteractionConstants.SEND.getEventName(), jsonObject);
                RtcManager.getInstance().send(socketMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRoleSelected(RoleView view) {
        confirmButton.setEnabled(true);
        selectedRole = view;
        // Compares by reference and deselects every other selected view, so at most one role in
        // roleViews stays selected.
        for(int i = 0 ; i < roleViews.size(); i++) {
            RoleView roleView = roleViews.get(i);
            if(roleView != view && roleView.isRoleSelected()){
                roleView.deselect();
            }
        }
    }


    @Override
    protected int getStyle() {
        return R.style.DialogActivityTheme;
    }

    @Override
    protected View getView(LayoutInflater inflate) {
        // Kept in a field because initView looks up its children from rootView.
        rootView = inflate.inflate(R.layout.dialog_select_role, null);
        return rootView;
    }

    @Override
    protected void initView() {
        keepEyeView = rootView.findViewById(R.id.fl_keep_eye);
        extLayout = rootView.findViewById(R.id.ext_layout);
        wswRole = rootView.findViewById(R.id.role_wsw);
        cxyRole = rootView.findViewById(R.id.role_cxy);
        sytRole = rootView.findViewById(R.id.role_syt);
        lsRole = rootView.findViewById(R.id.role_ls);
        lmRole = rootView.findViewById(R.id.role_lm);
        sbyRole = rootView.findViewById(R.id.role_sby);
        confirmButton = rootView.findViewById(R.id.bt_confirm);
        ConstraintLayout roleLayout = rootView.findViewById(R.id.constra_role_layout);
        // Confirm stays disabled until onRoleSelected enables it.
        confirmButton.setEnabled(false);

        if(roleViews == null) {
            roleViews = new ArrayList<>();
        }
        roleViews.add(wswRole);
        roleViews.add(cxyRole);
        roleViews.add(sytRole);
        roleViews.add(lsRole);
        roleViews.add(lmRole);
        roleViews.add(sbyRole);

        // Names, images, listeners and tags are applied from a posted Runnable, so they are set
        // when wswRole's message queue runs rather than during initView. Each tag is the role id
        // that is later read for saving and sending.
        wswRole.post(new Runnable() {
            @Override
            public void run() {
                wswRole.setRoleName(RoleConstants.WSW.getName());
                wswRole.setRoleImg(RoleConstants.WSW.getRolePicRes());
                wswRole.setOnRoleSelectListener(SelectRoleDialog.this);
                wswRole.setTag(RoleConstants.WSW.getId());

                cxyRole.setRoleName(RoleConstants.CXY.getName());
                cxyRole.setRoleImg(RoleConstants.CXY.getRolePicRes());
                cxyRole.setOnRoleSelectListener(SelectRoleDialog.this);
                cxyRole.setTag(RoleConstants.CXY.getId());

                sytRole.setRoleName(RoleConstants.SYT.getName());
                sytRole.setRoleImg(RoleConstants.SYT.getRolePicRes());
                sytRole.setOnRoleSelectListener(SelectRoleDialog.this);
                sytRole.setTag(RoleConstants.SYT.getId());

                lsRole.setRoleName(RoleConstants.LS.getName());
                lsRole.setRoleImg(RoleConstants.LS.getRolePicRes());
                lsRole.setOnRoleSelectListener(SelectRoleDialog.this);
                lsRole.setTag(RoleConstants.LS.getId());

                lmRole.setRoleName(RoleConstants.LM.getName());
                lmRole.setRoleImg(RoleConstants.LM.getRolePicRes());
                lmRole.setOnRoleSelectListener(SelectRoleDialog.this);
                lmRole.setTag(RoleConstants.LM.getId());

                sbyRole.setRoleName(RoleConstants.SBY.getName());
                sbyRole.setRoleImg(RoleConstants.SBY.getRolePicRes());
                sbyRole.setOnRoleSelectListener(SelectRoleDialog.this);
                sbyRole.setTag(RoleConstants.SBY.getId());
            }
        });
    }

    public void setupListeners() {
        extLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection, a toast asks the user to connect and the dialog
                // stays open.
                if(!NetworkUtils.isNetworkAvailable()){
                    ShareToastUtils.showToast("请您连接网络");
                    return;
                }
                if(liveMode) {
                    // In live mode the socket message is sent before the dialog is dismissed.
                    submitRole();
                    dismiss();
                    if(roleSelectListener != null) {
                        // The id is stored under its key only when a listener is registered; the
                        // listener receives the tag's string form.
                        SPUtils.getInstance("dsjy_sp_common_config")
                                .putStringRes("live_role_id", selectedRole.getTag() + "");
                        roleSelectListener.onRoleChosen(selectedRole.getTag().toString());
                    }

                }else{
                    dismiss();
                    if(roleSelectListener != null) {
                        SPUtils.getInstance("dsjy_sp_common_config")
                                .putStringRes("replay_role_id", selectedRole.getTag() + "");
                        roleSelectListener.onRoleChosen(selectedRole.getTag().toString());
                    }
                }
            }
        });

        if(!liveMode) {

        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void show() {
        StatusBarUtils.fitStatusBar((Activity) mContext, keepEyeView);
        super.show();
        // A random role is preselected after the dialog appears, on every show.
        selectRandomRole();
    }

    public void setOnRoleSelectListener2(OnRoleSelectListener listener){
        this.roleSelectListener = listener;
    }

    public interface OnRoleSelectListener{
        void onRoleChosen(String roleId);
    }

    public interface OnConfirmClickListener {
    }
}
