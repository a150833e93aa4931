/*
 * Developer screen for choosing the server, city and "fe" base addresses, which are stored in the
 * "zgxt_sp_common_config" preferences. On open it shows the stored server and city addresses; when
 * nothing is stored it falls back to development or release defaults depending on AppState. The
 * online and offline preset buttons only copy a value into the matching input. Any of the three
 * confirm buttons saves every non-empty input and then ends the process. When a user is logged in
 * it logs out first and ends the process only after event 1118482 arrives. The screen also links
 * to the request list and the log viewer.
 */
package pass.business.developmodel.presentation.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import pass.business.developmodel.R;
import pass.business.developmodel.net.EnvironmentPresenter;
import business.interfaces.BusinessTransfer;
import pass.business.interfaces.IPassport;
import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.config.AppState;
import pass.uniform.custom.config.HostConfig;
import pass.uniform.custom.util.StringUtils2;
import uniform.custom.widget.CustomHeaderView;

/**
 * @desc: 切换环境
 */
@Route(path = "/pass/develop/change_environment")
public class PassChangeEnvironmentActivity extends BaseAppCompatActivity implements View.OnClickListener, EventListener {
    private CustomHeaderView headerView;
    private Button ensureChangeButton;
    private Button requestListButton;
    private TextView offlineButton;
    private TextView onlineButton;
    private TextView currentAddress;
    private Button checkLogButton;
    private EditText serverAddressInput;
    /**
     * Stored server address shown in the label; it is read once, in bindViews.
     */
    private String serverHostAddress;
    private EnvironmentPresenter presenter;

    private Button ensureChangeCityButton;
    private TextView onlineCityButton;


    private TextView currentCityAddress;
    private TextView offlineCityButton;
    /**
     * Stored city address shown in the label; it is read once, in bindViews.
     */
    private String cityHostAddress;
    private EditText cityAddressInput;

    private TextView onlineFeButton;
    private TextView offlineFeButton;
    private Button ensureChangeFeButton;
    /**
     * Its trimmed text is saved under "fe_host_address" when any confirm button is pressed.
     */
    private EditText feAddressInput;

    @Override
    protected Object getLayout() {
        return R.layout.activity_pass_change_environment;
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        bindViews();
    }

    private void bindViews() {
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText("环境配置");
        headerView.leftIcon.setOnClickListener(this);
        currentAddress = findViewById(R.id.current_address);
        onlineButton = findViewById(R.id.online_button);
        offlineButton = findViewById(R.id.offline_button);
        ensureChangeButton = findViewById(R.id.ensure_change_button);
        requestListButton = findViewById(R.id.request_list_button);
        checkLogButton = findViewById(R.id.check_log_button);
        serverAddressInput = findViewById(R.id.change_environment_address);
        ensureChangeCityButton = findViewById(R.id.ensure_change_city);
        onlineCityButton = findViewById(R.id.online_city_button);
        currentCityAddress = findViewById(R.id.current_city_address);
        onlineFeButton = findViewById(R.id.online_fe_button);
        offlineFeButton = findViewById(R.id.offline_fe_button);
        offlineCityButton = findViewById(R.id.offline_city_button);
        TextView currentFeAddress = findViewById(R.id.current_fe_address);
        ensureChangeFeButton = findViewById(R.id.ensure_change_fe_button);
        cityAddressInput = findViewById(R.id.change_city_address);
        feAddressInput = findViewById(R.id.change_fe_environment_address);
        // With no stored value, the default is HostConfig.devHost when AppState is enabled and
        // HostConfig.serverHost otherwise.
        serverHostAddress = SPUtils.getInstance("zgxt_sp_common_config").
                getString("server_host_address", AppState.getInstance().isEnabled() ? HostConfig.devHost : HostConfig.serverHost);
        // With no stored value, the city default is the fixed development address when AppState is
        // enabled and HostConfig.cityHost otherwise.
        cityHostAddress = SPUtils.getInstance("zgxt_sp_common_config").
                getString("city_host_address", AppState.getInstance().isEnabled() ? "https://archivesdev.campus.example/" : HostConfig.cityHost);
        currentAddress.setText("当前Server地址：" + serverHostAddress);
        currentCityAddress.setText("当前City地址：" + cityHostAddress);
        ensureChangeCityButton.setOnClickListener(this);
        onlineButton.setOnClickListener(this);
        offlineButton.setOnClickListener(this);
        ensureChangeButton.setOnClickListener(this);
        requestListButton.setOnClickListener(this);


        onlineButton.setText("pass_server线上地址: " + HostConfig.defaultHost);
        offlineButton.setText("pass_server线下地址: "+HostConfig.devHost);

        onlineCityButton.setText("city线上地址: https://archives.campus.example/");
        offlineCityButton.setText("city线下地址: https://archivesdev.campus.example/");
        onlineCityButton.setOnClickListener(this);
        offlineCityButton.setOnClickListener(this);

        onlineFeButton.setOnClickListener(this);
        offlineFeButton.setOnClickListener(this);

        ensureChangeFeButton.setOnClickListener(this);

        checkLogButton.setOnClickListener(this);
        presenter = new EnvironmentPresenter();
        presenter.attachView(this);
    }


    @Override
    protected boolean isSlide() {
        return true;
    }

    @Override
    public void onClick(View v) {

        if (v == headerView.leftIcon) {
            finish();
        }
        // The preset buttons only fill the input; nothing is stored until a confirm button is
        // pressed.
        if (v == onlineButton) {
            serverAddressInput.setText(HostConfig.defaultHost);
        }
        if (v == offlineButton) {
            serverAddressInput.setText(HostConfig.devHost);
        }
        if (v == offlineCityButton) {
            cityAddressInput.setText("https://archivesdev.campus.example/");
        }
        if (v == onlineCityButton) {
            cityAddressInput.setText("https://archives.campus.example/");
        }
        if (v == requestListButton) {
            ARouter.getInstance().build("/pass/develop1/request_list").navigation(this);
        }
        if (v == checkLogButton) {
            ARouter.getInstance().build("/pass/develop3/check_log").navigation(this);
        }
        // All three confirm buttons run the same save, and each address is handled on its own, so
        // pressing the city confirm also saves a non-empty server or fe input.
        if ((v == ensureChangeButton)||(v==ensureChangeCityButton)||v==ensureChangeFeButton) {
            String cityAddress = cityAddressInput.getText().toString().trim();
            String feAddress = feAddressInput.getText().toString().trim();
            String serverAddress = serverAddressInput.getText().toString().trim();
            // Warns and stops only when all three trimmed inputs are empty. Otherwise only the
            // non-empty ones are stored, and an empty input leaves its stored value unchanged.
            if(StringUtils2.isAnyEmpty(serverAddress)&&StringUtils2.isAnyEmpty(cityAddress)&&StringUtils2.isAnyEmpty(feAddress)){
                ToastUtils.t("输入地址不能为空");
                return;
            }
            if (!StringUtils2.isAnyEmpty(serverAddress)){
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes(
                        "server_host_address", serverAddress);
            }
            if (!StringUtils2.isAnyEmpty(cityAddress)){
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes(
                        "city_host_address", cityAddress);
            }
            if (!StringUtils2.isAnyEmpty(feAddress)){
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes(
                        "fe_host_address", feAddress);
            }

            // Looks up the implementation registered as "passport_business_pass"; the process is
            // ended in both branches below.
            IPassport iPassport = (IPassport) BusinessTransfer.$().getImplClass("passport_business_pass");
            if (iPassport.isLogin()) {
                // restart happens in onEvent once the logout has finished
                EventDispatcher.getInstance().subscribe(1118482, this);
                iPassport.loginOut();
            } else {
                // Not logged in: the process is killed by a task set to run on the main thread
                // with a 50 ms delay.
                TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        int myPid = android.os.Process.myPid();
                        android.os.Process.killProcess(myPid);
                    }
                });
                taskBuilder.useMainThread();
                taskBuilder.delay(50L);
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        int type = event.getType();
        // Only event type 1118482, subscribed to in onClick, is acted on; other types are ignored.
        if (type == 1118482) {
            IPassport iPassportImpl = (IPassport) BusinessTransfer.$().getImplClass("passport_business_pass");
            // Clears the passport presenter and drops this subscription before ending the process,
            // so later events of this type no longer reach this activity.
            iPassportImpl.presenterClear();
            EventDispatcher.getInstance().unsubscribe(1118482, this);
            // Ends the process the same way as the logged-out path in onClick.
            TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    int myPid = android.os.Process.myPid();
                    android.os.Process.killProcess(myPid);
                }
            });
            taskBuilder.useMainThread();
            taskBuilder.delay(50L);
        }
    }
}
