/*
 * Shows the profile page: a header with the student's details or a login prompt, a row of
 * shortcuts that open web pages, a plain list of server-configured entries, and a list that mixes
 * fixed local entries with server entries, plus a renewal message card with a red dot. Setup
 * subscribes to events, binds views, then builds the grid and both lists. Local rows carry id "0"
 * and run actions stored by title in bottomItems. Server rows route by url and record a
 * per-student clicked flag in preferences, which refreshRedDot turns into a tab flag. Dispatched
 * events rebuild the lists and header, and requireLogin's success event feeds back into that same
 * handler.
 */
package business.mine.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Outline;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.mine.R;
import business.mine.data.model.CommonImageEntity;
import business.mine.data.model.MineBottomItemEntity;
import business.mine.data.model.MineConfigItemEntity;
import business.mine.data.model.UserRenewEntity;
import business.mine.adapter.MainConfigAdapter;
import business.mine.adapter.MainConfigPlainAdapter;
import business.mine.adapter.ServiceAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.component.XLogger;
import com.component.upload.LogUploadPresenter;
import com.component.upload.LogUploadView;
import com.login.component.LoginManager;
import com.alvobex.feedback.FeedManager;
import com.alvobex.nfc.NfcDialog;
import com.alvobex.nfc.NfcStateChecker;
import com.alvobex.passport.IPassportListener;
import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.StringUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import service.inter.ServiceLocator;
import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseFragment;
import uniform.custom.utils.CommonUtil;
import uniform.custom.utils.NumberParser;
import uniform.custom.utils.ShareToastUtils;
import uniform.custom.utils.ClickUtils;
import uniform.custom.utils.permission.LogPermissionHelper;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.widget.ExitDialog;
import uniform.custom.widget.LoadingDialog2;

/**
 * Acts as its own event listener, click listener, student-fetch callback, log-upload view and
 * permission handler, so every callback below lands on this one instance and shares its fields.
 */
public class MineFragment extends BaseFragment implements EventListener, View.OnClickListener,
        PassportManager.StudentCallback, LogUploadView, PermissionHandler {
    private ImageView avatarView;
    private LinearLayout unloginLayout;

    //服务用的
    private RecyclerView serviceGridView;
    //配置按钮
    private RecyclerView qualificationRecycler;
    private RecyclerView configRecycler;
    private View qualificationParent;

    //已登录用的
    private RelativeLayout loginLayout;
    private TextView userNameView;
    private TextView userNoView;
    private TextView userCityView;
    private TextView userGradeView;
    private View oldUserMessageLayout;
    private TextView userMessageView;
    private View redDotView;

    /**
     * Set in onAttach and used for dialogs, NFC checks and the presenter; showNfcDialog casts it
     * to Activity.
     */
    private Context context;
    private ExitDialog exitDialog;
    private NfcDialog nfcDialog;
    private MainConfigAdapter configAdapter;
    private MainConfigPlainAdapter qualificationAdapter;
    /**
     * Backs configAdapter. A CopyOnWriteArrayList iterator walks a snapshot, which lets
     * removeDynamicItems call remove inside its for-each loop without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<MineConfigItemEntity> configItems = new CopyOnWriteArrayList<>();
    /**
     * Backs qualificationAdapter; filled only by loadConfigItems from entries whose
     * show_in_section is 1.
     */
    private final ArrayList<MineConfigItemEntity> qualificationItems = new ArrayList<>();
    /**
     * Maps each local title to its icon and click action. Insertion order sets the order of the
     * local rows, and the title is the lookup key on click, so two entries with one title collapse
     * into one.
     */
    private final LinkedHashMap<String, MineBottomItemEntity> bottomItems = new LinkedHashMap<>();
    private LinearLayout avatarLayout;

    /**
     * Latest renewal data from event 31 while logged in; null hides the message card in
     * updateRenewEntry and makes card clicks do nothing.
     */
    private UserRenewEntity renewEntity;
    private LogPermissionHelper mainHelper;
    private LoadingDialog2 loadingDialog;
    private LogUploadPresenter logUploadPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Order matters: bindViews fills the view fields the init methods use, and
     * initQualificationList must create qualificationAdapter before initConfigList, because
     * initConfigList reaches loadConfigItems, which notifies that adapter. The five subscriptions
     * are released in onDestroy.
     */
    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        EventDispatcher.getInstance().subscribe(5242881, this);
        EventDispatcher.getInstance().subscribe(5242880, this);
        EventDispatcher.getInstance().subscribe(31, this);
        EventDispatcher.getInstance().subscribe(32, this);
        EventDispatcher.getInstance().subscribe(36, this);
        bindViews();
        // Passing this as the view lets the presenter call back into showLoading and showMessage.
        logUploadPresenter = new LogUploadPresenter(context, this, false);
        mainHelper = new LogPermissionHelper(getActivity());
        // Registers this fragment so the helper can call agreeHandlerNext or refuseHandlerNext.
        mainHelper.setHandler(this);
        initServiceGrid();
        initQualificationList();
        initConfigList();
    }

    /**
     * Rebuilds configItems from scratch: clears it, lists the local entries, copies them in with
     * id "0", then lets loadConfigItems insert server entries among them. With NFC supported and
     * show_master_classes equal to 1 there are eight local rows; each unmet condition drops one.
     */
    private void buildBottomItems() {
        configItems.clear();
        // Only a stored value of exactly 1 adds the class-course row below.
        int showMasterClasses = SPUtils.getInstance("sp_course_config").getInt("show_master_classes");
        bottomItems.clear();
        bottomItems.put("地址管理", new MineBottomItemEntity(R.drawable.icon_mine_area, this::openAddressManage));
        bottomItems.put("我的账户", new MineBottomItemEntity(R.drawable.icon_mine_account, this::openBalanceAccount));
        if (NfcStateChecker.isNfcSupport(context)) {
            bottomItems.put("我的魔卡", new MineBottomItemEntity(R.drawable.icon_mine_card, this::openNfcCard));
        }
        bottomItems.put("云杉商城", new MineBottomItemEntity(R.drawable.icon_mine_zgsc, this::openShop));
        if (showMasterClasses == 1) {
            bottomItems.put("我的学堂课程", new MineBottomItemEntity(R.drawable.icon_mine_class, this::openMyClass));
        }
        bottomItems.put("日志上报", new MineBottomItemEntity(R.drawable.icon_log_report, this::uploadLog));
        bottomItems.put("意见反馈", new MineBottomItemEntity(R.drawable.icon_mine_feedback, this::openFeedback));
        bottomItems.put("账号设置", new MineBottomItemEntity(R.drawable.icon_mine_setting, this::openSetting));

        // Each local row gets id "0", which the click listener and refreshRedDot use to tell it
        // from server rows, and keeps its title as the key back into bottomItems.
        for (Map.Entry<String, MineBottomItemEntity> en : bottomItems.entrySet()) {
            MineConfigItemEntity bi = new MineConfigItemEntity();
            bi.id = "0";
            bi.icon_local_id = en.getValue().getIconId();
            bi.title = en.getKey();
            configItems.add(bi);
        }
        //加载服务端下发的数据
        loadConfigItems();
        // Runs after the server rows are in place, so the tab flag reflects their clicked state.
        refreshRedDot();
    }

    private void initConfigList() {
        buildBottomItems();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        configRecycler.setLayoutManager(linearLayoutManager);
        configRecycler.setNestedScrollingEnabled(false);
        // The adapter is created once; later rebuilds of configItems only need a notify.
        if (configAdapter == null) {
            configAdapter = new MainConfigAdapter(configItems);
        }
        configRecycler.setAdapter(configAdapter);
        configAdapter.notifyDataSetChanged();
        configAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MineConfigItemEntity item = (MineConfigItemEntity) adapter.getItem(position);
                // Rows with id "0" run the action found by title; a title missing from
                // bottomItems, or an entry without an action, makes the click do nothing.
                if ("0".equals(item.id)) {
                    MineBottomItemEntity entity = bottomItems.get(item.title);
                    if (entity == null) {
                        return;
                    }
                    MineBottomItemEntity.ItemClickAction itemClickAction = entity.getItemClickAction();
                    if (itemClickAction != null) {
                        itemClickAction.apply();
                    }
                } else {
                    // Any other id is a server row; onConfigItemClick also clears its red dot.
                    onConfigItemClick(item, position);
                }
            }
        });
    }

    /**
     * Rows here route straight by url, with no login check or red-dot tracking, unlike
     * onConfigItemClick.
     */
    private void initQualificationList() {
        LinearLayoutManager qualificationManager = new LinearLayoutManager(getContext());
        qualificationRecycler.setLayoutManager(qualificationManager);
        qualificationRecycler.setNestedScrollingEnabled(false);
        qualificationAdapter = new MainConfigPlainAdapter(qualificationItems);
        qualificationRecycler.setAdapter(qualificationAdapter);
        qualificationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the backing list directly; positions match because the adapter wraps this
                // same list.
                MineConfigItemEntity item = qualificationItems.get(position);
                routeToEntity(item);
            }
        });
    }

    /**
     * Every lookup goes through rootView, so it must already be inflated when this runs.
     */
    private void bindViews() {
        avatarLayout = rootView.findViewById(R.id.ll_avatar_layout);
        avatarView = rootView.findViewById(R.id.my_avatar);
        //已登录数据
        loginLayout = rootView.findViewById(R.id.rl_user_login);
        userNameView = rootView.findViewById(R.id.tv_user_name);
        userNoView = rootView.findViewById(R.id.tv_user_no);
        userCityView = rootView.findViewById(R.id.tv_user_city);
        userGradeView = rootView.findViewById(R.id.tv_user_gradle);
        //未登录
        unloginLayout = rootView.findViewById(R.id.ll_user_unlogin);
        TextView mGoLogin = rootView.findViewById(R.id.tv_go_login);
        //服务用的
        serviceGridView = rootView.findViewById(R.id.rv_service_grid);
        //老用户消息
        oldUserMessageLayout = rootView.findViewById(R.id.rl_old_user_message);
        userMessageView = rootView.findViewById(R.id.tv_user_message);
        //红点
        redDotView = rootView.findViewById(R.id.view_red);
        //配置按钮
        configRecycler = rootView.findViewById(R.id.rv_config_view);
        qualificationRecycler = rootView.findViewById(R.id.rv_qualification);
        qualificationParent = rootView.findViewById(R.id.rv_qua_parent);
    }

    /**
     * Only the avatar row and the renewal card use onClick; list rows use adapter item listeners.
     */
    @Override
    protected void initListener() {
        super.initListener();
        avatarLayout.setOnClickListener(this);
        oldUserMessageLayout.setOnClickListener(this);
    }

    /**
     * Reads two sources in turn: the personal config JSON array cached in preferences, then the
     * my_item_config_android array inside the edu_base_config config. show_in_section 0 sends an
     * entry to configItems, 1 to qualificationItems, and any other value drops it. configItems is
     * not cleared here, so callers first remove earlier server rows through removeDynamicItems or
     * buildBottomItems.
     */
    private void loadConfigItems() {
        // 从服务端下发的配置中筛选部分来展示
        // qualificationItems is rebuilt on every call. It is cleared before both sources are read
        // so repeated loads do not stack duplicates.
        qualificationItems.clear();
        try {
            String personalConfig = SPUtils.getInstance("path_personal_config").getString("key_personal_config");
            LogUtils.d("----服务端下发的配置个人数据--personalConfig--" + personalConfig);
            // This local shadows the field; the loop writes into the field through
            // this.configItems. Any exception, from a missing value or malformed JSON, ends this
            // source, and entries added before it stay.
            JSONArray configItems = JSON.parseArray(personalConfig);
            for (int i = 0; i < configItems.size(); i++) {
                MineConfigItemEntity config = JSON.parseObject(configItems.get(i).toString(), MineConfigItemEntity.class);
                switch (config.show_in_section) {
                    case 0:
                        addConfigItem(config, this.configItems);
                        break;
                    case 1:
                        addConfigItem(config, qualificationItems);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String eduConfig = ServiceLocator.getInstance().getConfigService().getConfig("edu_base_config");
            LogUtils.d("----服务端下发的配置资质数据--qualification--" + eduConfig);
            JSONArray qualification = JSON.parseObject(eduConfig).getJSONArray("my_item_config_android");
            for (int i = 0; i < qualification.size(); i++) {
                MineConfigItemEntity config = JSON.parseObject(qualification.get(i).toString(), MineConfigItemEntity.class);
                // Only this second source checks show; personal entries are added whatever their
                // show value.
                if (config.show == 1) {
                    switch (config.show_in_section) {
                        case 0:
                            addQualificationItem(config, this.configItems);
                            break;
                        case 1:
                            addQualificationItem(config, qualificationItems);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty section hides its container; otherwise the container is shown and the adapter
        // redrawn.
        if (qualificationItems.size() == 0) {
            qualificationParent.setVisibility(View.GONE);
        } else {
            qualificationParent.setVisibility(View.VISIBLE);
            qualificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops every server row and keeps the local id "0" rows, so a following loadConfigItems adds
     * fresh server rows without duplicates. Removals inside the loop do not disturb it, because it
     * walks a snapshot.
     */
    private void removeDynamicItems() {
        //删除原来服务端下发的个人数据
        for (MineConfigItemEntity item : configItems) {
            if (!"0".equals(item.id)) {
                configItems.remove(item);
            }
        }
    }

    /**
     * Builds three fixed shortcuts, plus a class-times one when its url is non-empty. The span
     * count equals the item count, so all shortcuts sit in a single row of three or four columns.
     */
    private void initServiceGrid() {
        String orderUrl = resolveUrl("order_url", "order-list");
        String cartUrl = resolveUrl("shopping_cart_url", "mine/shopping-cart");
        String couponUrl = resolveUrl("coupon_url", "coupon-list");
        //我的课次
        String classTimesUrl = resolveUrl("my_class_times_url", "");

        List<CommonImageEntity> items = new ArrayList<>();
        items.add(new CommonImageEntity("我的订单", R.drawable.icon_mine_order, orderUrl));
        items.add(new CommonImageEntity("购物车", R.drawable.icon_mine_shopping, cartUrl));
        items.add(new CommonImageEntity("优惠券", R.drawable.icon_mine_coupons, couponUrl));
        if (!TextUtils.isEmpty(classTimesUrl)) {
            items.add(new CommonImageEntity("我的课次", R.drawable.icon_my_class_times, classTimesUrl));
        }
        GridLayoutManager serviceLayoutManager = new GridLayoutManager(context, items.size());
        serviceGridView.setLayoutManager(serviceLayoutManager);
        serviceGridView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<CommonImageEntity, BaseViewHolder> adapter = new ServiceAdapter(items);
        serviceGridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onServiceGridClick(adapter, position, items);
            }
        });
    }

    // 优先使用服务端下发的完整url，否则拼接默认H5路径
    private String resolveUrl(String key, String defaultPath) {
        String result = SPUtils.getInstance("sp_course_config").getString(key, "");
        if (TextUtils.isEmpty(result) || (!result.startsWith("http") && !result.startsWith("https"))) {
            result = ServiceTransfer.$().getBaseApi().buildH5Url(defaultPath);
        } else {
            LogUtils.d("WebViewUtils----服务端下发的配置url--getUrl--" + result);
        }
        return result;
    }

    /**
     * 账户余额
     */
    private void openBalanceAccount() {
        // When logged out, login starts and the method stops; a later success reloads this
        // fragment's data, but the page itself opens only on a new tap.
        if (!service.passport.PassportManager.getInstance().isLogin()) {
            requireLogin(true, 5242880);
            return;
        }
        ARouter.getInstance()
                .build("/user/balanceAccount")
                .navigation();
    }

    /**
     * 地址管理
     */
    private void openAddressManage() {
        if (!service.passport.PassportManager.getInstance().isLogin()) {
            requireLogin(true, 5242880);
            return;
        }
        // The empty default never starts with http, so a missing setting takes the route below.
        String addressUrl = SPUtils.getInstance("sp_course_config").getString("my_address_url", "");
        // Without a configured address page, the old system's own address list opens.
        if (!addressUrl.startsWith("http")) {
            ARouter.getInstance()
                    .build("/old/addressManage")
                    .navigation();
            return;
        }
        ARouter.getInstance()
                .build("/webview/hybrid")
                .withString("url", addressUrl)
                .withBoolean("is_display_back", true)
                .navigation();
    }

    /**
     * 我的魔卡
     */
    private void openNfcCard() {
        // Checked again at click time; unsupported devices get a toast instead of the dialog.
        if (NfcStateChecker.isNfcSupport(context)) {
            showNfcDialog();
        } else {
            ToastUtils.showText("手机不支持NFC功能！");
        }
    }

    /**
     * 跳转老系统我的课程
     */
    private void openMyClass() {
        if (service.passport.PassportManager.getInstance().isLogin()) {
            // Copies the current student into default SharedPreferences before routing to the
            // old-system course page.
            saveUserPrefs();
            ARouter.getInstance()
                    .build("/old/myCourseClass")
                    .navigation();
        } else {
            requireLogin(true, 5242880);
        }
    }

    /**
     * 意见反馈
     */
    private void openFeedback() {
        // Passes the passport token, together with a fixed feedback page address and file-provider
        // authority, to FeedManager.
        if (ServiceTransfer.$().getPassport().isLogin()) {
            String token = ServiceTransfer.$().getPassport().getToken();
            FeedManager.getInstance().jumpWeb(token, "https://kefu.example/h5/serve?product_line=10001", "cn.com.alvobex.bayuwen.fileprovider");
        } else {
            requireLogin(true, 5242880);
        }
    }

    /**
     * 从配置路由进入的页面
     */
    private void routeToEntity(MineConfigItemEntity entity) {
        // Null entities and empty urls are ignored.
        if (entity == null || TextUtils.isEmpty(entity.url)) {
            return;
        }
        ServiceTransfer.$().getRouter().route(getContext(), entity.url);
    }

    /**
     * 点击通用配置菜单列表项
     */
    private void onConfigItemClick(MineConfigItemEntity entity, int position) {
        // 处理以下自定义的部分逻辑
        // 缓存item的点击状态
        String key = StudentInfoManager.getInstance().getStudentId() + entity.id;
        // The key is the student id followed by the item id, e.g. student "7" and item "12" give
        // "712". Storing false marks the row as clicked for that student. This happens before the
        // login check, so the dot clears even when the user is sent to log in.
        SPUtils.getInstance("path_personal_config").putBoolean(key, false);
        // Recomputes the tab flag; notifyItemChanged then redraws only this row with its dot
        // hidden.
        refreshRedDot();
        entity.showRedIcon = false;
        configAdapter.notifyItemChanged(position);
        if (!service.passport.PassportManager.getInstance().isLogin()) {
            requireLogin(true, 5242880);
        } else {
            if (entity == null || TextUtils.isEmpty(entity.url)) {
                return;
            }
            ServiceTransfer.$().getRouter().route(getContext(), entity.url);
        }
    }

    /**
     * 账号设置
     */
    private void openSetting() {
        // No login check here, unlike most entries.
        ARouter.getInstance()
                .build("/user/setting")
                .navigation();
    }

    /**
     * 跳转老系统我的商城
     */
    private void openShop() {
        // No login check; saveUserPrefs writes nothing when no student data is cached.
        saveUserPrefs();
        ARouter.getInstance()
                .build("/old/myShop")
                .navigation();
    }


    private void uploadLog() {
        // Log upload always asks for confirmation through the exit dialog first.
        showExitDialog();
    }

    private void onServiceGridClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    int position, List<CommonImageEntity> items) {
        // Guards against positions outside the list captured when the grid was built.
        if (items.size() <= position || position < 0) {
            return;
        }
        if (!service.passport.PassportManager.getInstance().isLogin()) {
            requireLogin(true, 5242880);
            return;
        }
        CommonImageEntity bean = (CommonImageEntity) adapter.getItem(position);
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the class-times shortcut records a statistic before opening.
        if ("我的课次".equals(bean.getTitle())) {
            StatisticsHelper.onStatisticEvent(App.getInstance().app,
                    "RE501-点击我的课次按钮", "我的页点击按钮时");
        }
        ARouter.getInstance()
                .build("/webview/hybrid")
                .withString("url", url)
                .withBoolean("is_display_back", true)
                .navigation();
    }

    /**
     * 刷新个人数据
     */
    private void refreshUserInfo() {
        // A cached student holder is shown directly; otherwise it is fetched with this fragment as
        // callback, and onSuccess shows it. Logged-out users see the login prompt.
        if (service.passport.PassportManager.getInstance().isLogin()) {
            if (StudentInfoManager.getInstance().getStudentMsg() == null) {
                String studentId = StudentInfoManager.getInstance().getStudentId();
                PassportManager.INSTANCE.fetchStudentById(studentId, false, this);
            } else {
                showStudentHolder(StudentInfoManager.getInstance().getStudentMsg());
            }
        } else {
            showLoginPrompt();
        }
    }

    /**
     * Fills the logged-in header. Null name, city or grade become empty text through null2Length0.
     * A non-empty student number "123" shows as "NO.123"; an empty one hides its view.
     */
    @SuppressLint("SetTextI18n")
    private void showStudentInfo(StudentMsgDetailEntity student) {
        loginLayout.setVisibility(View.VISIBLE);
        unloginLayout.setVisibility(View.GONE);
        userNameView.setText(StringUtils.null2Length0(student.getName()));
        String studentNo = student.getStudent_no();
        if (studentNo != null && studentNo.length() > 0) {
            userNoView.setVisibility(View.VISIBLE);
            userNoView.setText("NO." + studentNo);
        } else {
            userNoView.setVisibility(View.GONE);
        }
        userCityView.setText(StringUtils.null2Length0(student.getCity()));
        userGradeView.setText(StringUtils.null2Length0(student.getGrade()));
        if (student.getPic() == null || student.getPic().length() == 0) {
            avatarView.setImageResource(R.drawable.my_default_avatar);
        } else {
            // The outline is an oval over the view's current bounds, and clipToOutline crops the
            // loaded picture to it, giving a round avatar.
            avatarView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            avatarView.setClipToOutline(true);
            Glide.with(avatarView.getContext())
                    .load(student.getPic())
                    .into(avatarView);
        }
    }

    /**
     * Used when a holder exists but carries no student: the logged-in layout stays, with dashes as
     * placeholders.
     */
    private void showGuestInfo() {
        loginLayout.setVisibility(View.VISIBLE);
        unloginLayout.setVisibility(View.GONE);
        userNameView.setText("");
        userNoView.setText("--");
        userCityView.setText("--");
        userGradeView.setText("--");
        avatarView.setImageResource(R.drawable.my_default_avatar);
    }

    /**
     * Keeps only the login prompt visible and resets the avatar.
     */
    private void showLoginPrompt() {
        loginLayout.setVisibility(View.GONE);
        unloginLayout.setVisibility(View.VISIBLE);
        avatarView.setImageResource(R.drawable.my_default_avatar);
    }

    /**
     * Nothing is written unless both the holder and its student exist. sex goes through
     * NumberParser.toInt, and apply writes asynchronously.
     */
    private void saveUserPrefs() {
        StudentMsgHolderEntity studentHolder = StudentInfoManager.getInstance().getStudentMsg();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (studentHolder == null) return;
        StudentMsgDetailEntity student = studentHolder.getStudent();
        if (student != null) {
            editor.putString("uid", student.getUid());
            editor.putString("token", service.passport.PassportManager.getInstance().getAuthorization());
            editor.putString("phone", student.getTel());
            editor.putString("pic", student.getPic());
            editor.putString("name", student.getName());
            editor.putInt("sex", NumberParser.toInt(student.getSex()));
            editor.apply();
        }
    }

    /**
     * A null holder leaves the header unchanged; otherwise the student decides between the
     * detailed header and the placeholder header.
     */
    private void showStudentHolder(@Nullable StudentMsgHolderEntity studentHolder) {
        if (studentHolder == null) {
            return;
        }
        StudentMsgDetailEntity student = studentHolder.getStudent();
        if (student != null) {
            showStudentInfo(student);
        } else {
            showGuestInfo();
        }
    }

    /**
     * The dialog is built once and reused, with its status updated before each show. Showing is
     * skipped while it is already open or the activity is finishing. Each call also posts a check
     * on avatarLayout that dismisses the dialog 10 * 1000 = 10000 ms later if it is still open.
     */
    private void showNfcDialog() {
        if (nfcDialog == null) {
            nfcDialog = new NfcDialog(context);
            nfcDialog.withCancelable(true);
            nfcDialog.withCanceledOnTouchOutside(true);
        }
        if (!nfcDialog.isShowing() && !((Activity) context).isFinishing()) {
            nfcDialog.updateStatus();
            nfcDialog.show();
        }
        if (nfcDialog != null) {
            avatarLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nfcDialog.isShowing()) {
                        nfcDialog.dismiss();
                    }
                }
            }, 10 * 1000);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * When logged in, an avatar tap opens the student page with the cached holder; when logged out
     * it starts login.
     */
    @Override
    public void onClick(View view) {
        if (view == avatarLayout) {
            // 头像的点击事件
            if (!service.passport.PassportManager.getInstance().isLogin()) {
                requireLogin(true, 5242880);
                return;
            }
            // 跳转到学员页面
            StudentMsgHolderEntity studentHolder = StudentInfoManager.getInstance().getStudentMsg();
            ARouter.getInstance()
                    .build("/user/students")
                    .withObject("student_info", studentHolder)
                    .navigation();
        } else if (view == oldUserMessageLayout) {
            // Clicks do nothing without renewal data or a link.
            if (renewEntity == null || TextUtils.isEmpty(renewEntity.getLink_url())) {
                return;
            }
            // 添加红点的消失事件
            PassportManager.INSTANCE.setHasMessage(true);
            refreshRedDot();
            EventDispatcher.getInstance().dispatch(new Event(33, null));
            // 刷新一下
            updateRenewEntry();
            StatisticsHelper.onStatisticEvent(App.getInstance().app,
                    "RE202-点击文字链", "点卡片击时");
            ServiceTransfer.$().getRouter().route(context, renewEntity.getLink_url() + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(5242880, this);
        EventDispatcher.getInstance().unsubscribe(31, this);
        EventDispatcher.getInstance().unsubscribe(32, this);
        EventDispatcher.getInstance().unsubscribe(36, this);
    }

    @Override
    public void onEvent(Event event) {
        // Each case handles one subscribed type; null events are ignored.
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 5242881:
                // Resets to the logged-out view: login prompt, no renewal data, cleared student
                // cache and server rows removed, with the renewal card updated 500 ms later.
                // qualificationItems keeps its contents until the next load.
                showLoginPrompt();
                renewEntity = null;
                StudentInfoManager.getInstance().clearStudentMsg();
                oldUserMessageLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRenewEntry();
                    }
                }, 500);
                removeDynamicItems();
                configAdapter.notifyDataSetChanged();
                refreshRedDot();
                break;
            case 5242880:
                // requireLogin dispatches this type after a successful login. The student is
                // refetched without a callback, then server rows are rebuilt, removed first and
                // then loaded, so none are duplicated.
                if (service.passport.PassportManager.getInstance().isLogin()) {
                    String studentId = StudentInfoManager.getInstance().getStudentId();
                    PassportManager.INSTANCE.fetchStudentById(studentId, true, null);
                }
                removeDynamicItems();
                loadConfigItems();
                configAdapter.notifyDataSetChanged();
                refreshRedDot();
                break;
            case 31:
                // Renewal data is stored only when logged in and the payload is a UserRenewEntity;
                // otherwise the old value stays. The card is refreshed 500 ms later either way.
                if (service.passport.PassportManager.getInstance().isLogin()) {
                    Object obj = event.getData();
                    if (obj instanceof UserRenewEntity) {
                        renewEntity = (UserRenewEntity) obj;
                    }
                }
                oldUserMessageLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRenewEntry();
                    }
                }, 500);
                break;
            case 36:
                //登录并拿到学生信息后
                String studentId = StudentInfoManager.getInstance().getStudentId();
                // This fragment is the callback, so onSuccess updates the header.
                PassportManager.INSTANCE.fetchStudentById(studentId, false, this);
                break;
            case 32:
                //单独刷新配置按钮列表
                removeDynamicItems();
                loadConfigItems();
                configAdapter.notifyDataSetChanged();
                refreshRedDot();
                break;
        }
    }

    @Override
    public void onSuccess(@Nullable StudentMsgHolderEntity data) {
        showStudentHolder(data);
    }

    @Override
    public void onError(@Nullable Exception e) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) //显示时刷新数据
        {
            LogUtils.i("MineFragment-----onHiddenChanged--1-");
            refreshUserInfo();
            updateRenewEntry();
        } else //被隐藏时
        {
            LogUtils.i("MineFragment-----onHiddenChanged--2-");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        LogUtils.i("MineFragment----onResume---刷新数据-");
    }

    @SuppressLint("SetTextI18n")
    private void updateRenewEntry() {
        if (!service.passport.PassportManager.getInstance().isLogin() || renewEntity == null) {
            oldUserMessageLayout.setVisibility(View.GONE);
            return;
        }
        boolean hasOp = PassportManager.INSTANCE.hasOperationMessage();    // 营运消息
        boolean hasMessage = PassportManager.INSTANCE.hasMessage();           // 点卡片击
        if (hasOp && renewEntity.getLink_url() != null && renewEntity.getLink_url().length() > 0) {
            oldUserMessageLayout.setVisibility(View.VISIBLE);
            userMessageView.setText("" + renewEntity.getActivity_name());
            if (hasMessage) {
                redDotView.setVisibility(View.GONE);
            } else {
                redDotView.setVisibility(View.VISIBLE);
            }
        } else {
            oldUserMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 日志上报弹窗
     */
    private void showExitDialog() {
        // Repeated fast taps are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The dialog and its listener are created once; the texts are set again on every show.
        if (exitDialog == null) {
            exitDialog = new ExitDialog(getActivity());
            exitDialog.setItemClickListener(new ExitDialog.OnItemClickListener() {
                @Override
                public void onClose(boolean cancel) {
                    exitDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Logs are flushed and uploaded here only when checkLogPermissions returns
                    // true; otherwise this listener uploads nothing.
                    if (mainHelper.checkLogPermissions()) {
                        XLogger.EventReporter.flush(false);
                        String token = PassportManager.INSTANCE.getToken();
                        // A token that is only "Bearer" once trimmed, with nothing after it, is
                        // sent as an empty string.
                        if (!TextUtils.isEmpty(token) && "Bearer".equals(token.trim())) {
                            token = "";
                        }
                        logUploadPresenter.uploadLog(token,
                                ServiceTransfer.$().getBaseApi().getCommonParamsMap());
                    }
                }
            });
        }
        exitDialog.setDetailText("确定要上传日志么?");
        exitDialog.setCloseText("取消");
        exitDialog.setConfirmText("上传");
        exitDialog.setCloseResult(false);
        exitDialog.show();
    }

    private void addQualificationItem(MineConfigItemEntity entity, List<MineConfigItemEntity> list) {
        // Adds the entry only when isVersionInRange accepts start_ver and end_ver. A negative
        // show_index becomes 0, and an index past the end appends: with 5 rows, show_index 2
        // inserts at 2 and pushes the old third row down, while show_index 9 lands at 5.
        if (CommonUtil.INSTANCE.isVersionInRange(entity.start_ver, entity.end_ver)) {
            // 需要展示这一项
            int index = entity.show_index < 0 ? 0 : entity.show_index;
            list.add(index > list.size() ? list.size() : index, entity);
        }
    }

    private void addConfigItem(MineConfigItemEntity entity, List<MineConfigItemEntity> list) {
        // 应用版本满足区间
        if (CommonUtil.INSTANCE.isVersionInRange(entity.start_ver, entity.end_ver)) {
            // 需要展示这一项
            String key = StudentInfoManager.getInstance().getStudentId() + entity.id;
            entity.showRedIcon = SPUtils.getInstance("path_personal_config").getBoolean(key, true);
            int index = entity.show_index < 0 ? 0 : entity.show_index;
            list.add(index > list.size() ? list.size() : index, entity);
        }
    }

    /**
     * 刷新红点
     */
    private void refreshRedDot() {
        // 自定义配置按钮点击状态
        int i = 0;
        // Scans server rows only. The first unclicked one, whose preference is missing or true,
        // sets the tab flag false, dispatches event 33 and stops.
        for (; i < configItems.size(); i++) {
            //遍历后台配置的那些业务按钮
            if ("0".equals(configItems.get(i).id)) {
                continue;
            }
            String s = StudentInfoManager.getInstance().getStudentId() + configItems.get(i).id;
            boolean personalConfigRedDot = SPUtils.getInstance("path_personal_config").getBoolean(s, true);
            if (personalConfigRedDot) {
                PassportManager.INSTANCE.setHasTabMessage(false);
                EventDispatcher.getInstance().dispatch(new Event(33, null));
                return;
            }
        }
        //走到这里后配置按钮的红点已经没了
        //没有绑定帐号以及有绑定的帐号红点都没了
        PassportManager.INSTANCE.setHasTabMessage(!PassportManager.INSTANCE.hasOperationMessage() || PassportManager.INSTANCE.hasMessage());
        // With every server row clicked, the flag becomes !hasOperationMessage || hasMessage: an
        // unseen operation message gives false, and no operation message gives true. Event 33 is
        // dispatched in both outcomes.
        EventDispatcher.getInstance().dispatch(new Event(33, null));
    }

    @Override
    public void refuseHandlerNext() {

    }

    @Override
    public void agreeHandlerNext() {
        if (logUploadPresenter != null) {
            logUploadPresenter.uploadLog(PassportManager.INSTANCE.getToken(),
                    ServiceTransfer.$().getBaseApi().getCommonParamsMap());
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (show && loadingDialog == null) {
            loadingDialog = initLoadingDialog(getActivity());
            loadingDialog.setMessage("上传日志中");
        }
        if (show && loadingDialog != null) {
            loadingDialog.show();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showMessage(@NotNull String content) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        ShareToastUtils.showToast(content);
    }

    // 这里特殊处理下，直接弹出登录页
    public void requireLogin(boolean needEvent, final int event) {
        // With needEvent false only login opens. On success a statistic is sent when the product
        // line is "1", and with needEvent true an event of type 5242880 carrying the event
        // argument is dispatched; onEvent handles it by refetching the student and rebuilding the
        // server rows. Every caller here passes true and 5242880.
        LoginManager.getInstance().startLogin(getContext(), new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }
                if (needEvent) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, event));
                }
            }
        });
    }
}
