/*
 * Shows a daily puzzle screen: a horizontal date strip, the puzzle for the selected day, and
 * controls to answer, read the rules and share. Startup runs as a fixed chain. initDate fixes
 * today and an end date three days ahead, then the month-statistics response triggers the first
 * puzzle request, whose first_day and published_at build the date list and starting position
 * before initData wires the Gallery. Each Gallery selection rewrites the shared date strings, sets
 * flag to 2 and reloads that day's rules and puzzle, and the puzzle's status picks which of
 * AddView, AddView1 or AddView2 inflates into questionContent. Option taps build the answer string
 * that ConfirmDialog submits, and a successful answer reloads the same day.
 */
package cn.com.alvobex.bayuwen.activity.zgpuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.ZgPuzzleCorrectErrAdapter;
import cn.com.alvobex.bayuwen.adapter.ZgPuzzleNoSelectAdapter;
import cn.com.alvobex.bayuwen.adapter.ZgpuzzleGralleryAdapter;
import cn.com.alvobex.bayuwen.adapter.ZgpuzzleMultiOptionAdapter;
import cn.com.alvobex.bayuwen.api.ZgpuzzleGuizeApi;
import cn.com.alvobex.bayuwen.api.ZgpuzzleMonthApi;
import cn.com.alvobex.bayuwen.api.ZgpuzzleMysteryAnswerApi;
import cn.com.alvobex.bayuwen.api.ZgpuzzleMysteryApi;
import cn.com.alvobex.bayuwen.api.ZgpuzzleShareApi;
import cn.com.alvobex.bayuwen.bean.ZgPuzzleShareBean;
import cn.com.alvobex.bayuwen.bean.ZpPuzzleResloveBean;
import cn.com.alvobex.bayuwen.db.TempDataHelper;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.listener.LmOnItemClickLitener;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgPuzzleGuiZeModel;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMestryAnswerModel;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMonthModel;
import cn.com.alvobex.bayuwen.model.ZgPuzzleMysteryModel;
import cn.com.alvobex.bayuwen.util.AppValue;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.UmengLogUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses BaseActivity's showLoadingDialog and onClick, and needs ButterKnife to bind the fields
 * below in onCreate before any of them is read.
 */
public class ZgPuzzleStartQuestionActivity extends BaseActivity {


    @BindView(R.id.zg_back)
    ImageView zgBack;
    @BindView(R.id.im_puzzle_today)
    ImageView imPuzzleToday;
    @BindView(R.id.share_zgw)
    TextView shareZgw;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.hand)
    ImageView hand;
    @BindView(R.id.zgPuzzle_name)
    TextView zgPuzzleName;
    /**
     * Container for the status-specific question layout; each reload clears it first so layouts
     * never stack on top of each other.
     */
    @BindView(R.id.question_content)
    RelativeLayout questionContent;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.linear_correct_error)
    LinearLayout linearCorrectError;
    @BindView(R.id.tv_correct_error)
    TextView tvCorrectError;
    @BindView(R.id.share_linear)
    LinearLayout shareLinear;
    @BindView(R.id.zgpuzzle_liner)
    RelativeLayout zgpuzzleLiner;
    @BindView(R.id.share_rule)
    TextView shareRule;
    /**
     * Date strip whose items are the entries of mItems; selecting one drives the per-day reloads.
     */
    @BindView(R.id.gall)
    Gallery gallery;
    @BindView(R.id.share_child_linear)
    LinearLayout shareChildLinear;
    @BindView(R.id.zg_top)
    RelativeLayout zgTop;


    /**
     * Every day from first_day to endData inclusive, as yyyyMMdd integers such as 20181130; an
     * index here is the matching Gallery position.
     */
    private List<Integer> mItems = new ArrayList<>();


    private ZgpuzzleGralleryAdapter adapter;
    /**
     * Shared yyyyMMdd formatter for getTomorrow, dateToString and intToDate; it keeps the device
     * time zone, and because parsing and formatting use the same instance the one-day steps stay
     * consistent.
     */
    private SimpleDateFormat sf;
    /**
     * currentData is today as yyyyMMdd in GMT+8; endData is three days later and is the last date
     * offered in the strip.
     */
    private int currentData, endData;
    /**
     * Fallback first date, replaced by the server's first_day once the startup puzzle response
     * arrives.
     */
    private int startData = 20181101;
    /**
     * Currently shown day as yyyy-MM-dd plus its year and two-digit month; initDate sets them to
     * today, onItemSelected overwrites them, and the month, rules and puzzle requests read them.
     */
    private String Stringdate, StringYear, StringMonth;
    //    选中的选项id
    private List<String> selectDatas = new ArrayList<>();
    /**
     * Answer text sent by ConfirmDialog: a single id on its own, several ids each followed by a
     * comma (the last comma is trimmed before sending), or null when nothing is selected.
     */
    String result111 = "";
    private ZgpuzzleMultiOptionAdapter zgpuzzleMultiOptionAdapter;
    /**
     * zgPuzzleMysteryModel1 holds the startup response used for the date range and the reward
     * notice; zgPuzzleMysteryModel holds the response for the selected day and feeds the question
     * layouts and the answer request.
     */
    private ZgPuzzleMysteryModel zgPuzzleMysteryModel, zgPuzzleMysteryModel1;
    private ZgPuzzleGuiZeModel zgPuzzleGuiZeModel;
    private ZgPuzzleNoSelectAdapter zgPuzzleNoSelectAdapter;
    private ZgPuzzleCorrectErrAdapter zgPuzzleCorrectErrAdapter;
    private ZgPuzzleMonthModel zgPuzzleMonthModel;
    /**
     * Gallery index chosen at startup: today's index when the latest published puzzle is today's,
     * otherwise the index of the published date.
     */
    private int currentposition;
    private ZpPuzzleResloveBean zpPuzzleResloveBean;
    /**
     * Id of the question on screen, used by the share link and the share report; set only for
     * statuses 1 to 3.
     */
    private String question_id;
    private Dialog receivezgwDialog, ruleDialog, confirmDialog;
    /**
     * Month answer rate and correct rate from ZgpuzzleMonthApi, printed in the answerable layout.
     */
    private String correctrate, answerrate;
    private String answer_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initDate, which writes to tvMonth and shareRule, and initDate
        // must run before initListener1 because the month request reads StringYear and
        // StringMonth.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_puzzle_start_question);
        ButterKnife.bind(this);
        initDate();
        initListener1();
    }


    @Override
    protected void initData() {

        // Built only after initListener2 has filled mItems and currentposition, so the strip spans
        // the server's date range.
        adapter = new ZgpuzzleGralleryAdapter(ZgPuzzleStartQuestionActivity.this, currentData, mItems);
        gallery.setAdapter(adapter);
        // Start on the position computed from the startup response.
        gallery.setSelection(currentposition);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> e, View view, int position, long i) {
                // Tells the adapter which item to show as selected.
                adapter.setData(position);
                // The yyyyMMdd integer is split by character position, e.g. 20181205 gives year
                // 2018, month 12 and day 05; this relies on every entry having eight digits.
                String s = mItems.get(position) + "";
                String year = s.substring(0, 4);
                String month = s.substring(4, 6);
                String day = s.substring(6, 8);
                Stringdate = year + "-" + month + "-" + day;
                StringYear = year;
                StringMonth = month;
                tvMonth.setText(month + "月");
                // Flag 2 marks a request for a chosen day, as opposed to the startup request sent
                // with flag 1.
                flag = 2;
                // The rules and the day's puzzle load independently; the confirm button stays
                // inert until the rules model has arrived.
                initListener(Stringdate);
                initListener3();
                // The back-to-today button shows only while some other day is selected.
                if (mItems.get(position) != currentData) {
                    imPuzzleToday.setVisibility(View.VISIBLE);
                } else {
                    imPuzzleToday.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    private void initDate() {
        // Underlines the rules link text.
        shareRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        sf = new SimpleDateFormat("yyyyMMdd");

        //---------------------------获取当前时间------->
        Calendar currentCal = Calendar.getInstance();
        // Today is read in GMT+8 whatever the device zone, so the date sent to the requests is the
        // same for every user.
        currentCal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(currentCal.get(Calendar.YEAR));
        String month = String.valueOf(currentCal.get(Calendar.MONTH) + 1);
        String date = String.valueOf(currentCal.get(Calendar.DATE));
        // Zero-padding keeps eight digits, e.g. March 5 gives 0305 and so 20190305 rather than
        // 201935, which the substring split in onItemSelected depends on.
        if (month.length() < 2) {
            month = "0" + month;
        }
        if (date.length() < 2) {
            date = "0" + date;
        }

        // Stringdate keeps dashes for the requests while currentData is the dash-free integer
        // compared with mItems.
        Stringdate = year + "-" + month + "-" + date;
        StringYear = year;
        StringMonth = month;
        currentData = Integer.parseInt(year + month + date);
        tvMonth.setText(month + "月");

        //---------------------当前时间结束---------------------->


        //设置截止时间
        currentCal.add(Calendar.DATE, 3);
        // The end date is today plus three days in the same GMT+8 zone; Calendar rolls month and
        // year, e.g. 20181230 becomes 20190102.
        SimpleDateFormat endFormat = new SimpleDateFormat("yyyyMMdd");
        endFormat.setTimeZone(currentCal.getTimeZone());
        String dstr = endFormat.format(currentCal.getTime());
        endData = Integer.parseInt(dstr);


    }
//规则

    private void initListener(String day) {
        // Loads the rules for the given day; the model supplies the fee, the reward amount and the
        // share bonus used by the dialogs and the badge. A null response leaves the previous model
        // and badge as they were.
        ZgpuzzleGuizeApi piP = new ZgpuzzleGuizeApi(this, day, new ResponseCallBack<ZgPuzzleGuiZeModel>() {
            @Override
            public void result(ZgPuzzleGuiZeModel bean, ErrorMsg errorMsg) {
                if (bean != null) {
                    zgPuzzleGuiZeModel = bean;
                    answer_time = zgPuzzleGuiZeModel.getAnswer_time();
                    // The share badge shows the current bonus for sharing and is hidden when that
                    // bonus is zero.
                    if (zgPuzzleGuiZeModel.getShare_integral_now() != 0) {
                        shareZgw.setVisibility(View.VISIBLE);
                        shareZgw.setText("+" + zgPuzzleGuiZeModel.getShare_integral_now());
                    } else {
                        shareZgw.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private int flag = 1;//谜题接口的参数，和Stringdate一起传入

    //    月答题率  正确率
    private void initListener1() {
        // Month statistics for the current year and month; only a non-null response continues to
        // initListener2, so without it the date strip is never built.
        ZgpuzzleMonthApi piP = new ZgpuzzleMonthApi(this, StringYear, StringMonth, new ResponseCallBack<ZgPuzzleMonthModel>() {
            @Override
            public void result(ZgPuzzleMonthModel bean, ErrorMsg errorMsg) {
                if (bean != null) {
                    zgPuzzleMonthModel = bean;
                    answerrate = zgPuzzleMonthModel.getAnswer();
                    correctrate = zgPuzzleMonthModel.getCorrect();
                    // The startup puzzle request is sent with flag 1.
                    flag = 1;
                    initListener2();

                }
            }
        });
    }

    /**
     * Startup puzzle request: besides the day's puzzle, its response supplies first_day,
     * published_at and has_notice, which set up the date strip and the reward notice.
     */
    private void initListener2() {

        // Clears the previous question and titles before the request goes out.
        if (questionContent != null) {
            questionContent.removeAllViews();
        }
        zgPuzzleName.setText("");
        authorName.setText("");
        ZgpuzzleMysteryApi piP = new ZgpuzzleMysteryApi(this, flag, Stringdate, new ResponseCallBack<ZgPuzzleMysteryModel>() {
            @Override
            public void result(ZgPuzzleMysteryModel bean, ErrorMsg errorMsg) {
                if (bean != null) {
                    // The loading dialog is hidden only when a response arrives.
                    showLoadingDialog(false);
                    zgPuzzleMysteryModel1 = bean;
                    if (zgPuzzleMysteryModel1.getStatus_code() == 0) {
                        // first_day arrives as yyyy-MM-dd; removing the dashes gives the yyyyMMdd
                        // integer, e.g. 2018-11-01 becomes 20181101.
                        String firstDay = zgPuzzleMysteryModel1.getFirst_day().replace("-", "");
                        first_day = Integer.parseInt(firstDay);
                        startData = first_day;

                        //--------------添加时间轴---------------->>>>>>>>>>>>>


                        mItems = getDate(startData, endData);
                        // published_at is converted the same way to pick the starting position.
                        String CurrentTime = zgPuzzleMysteryModel1.getPublished_at().replace("-", "");
                        int time = Integer.parseInt(CurrentTime);

                        // Scans every entry; e.g. with mItems 20181201 to 20181204, today 20181203
                        // and published_at 20181202, the dates differ, so position 1 is chosen. If
                        // nothing matches, currentposition keeps its earlier value.
                        for (int i = 0; i < mItems.size(); i++) {
                            if (time == currentData) {
                                if (currentData == mItems.get(i)) {
                                    currentposition = i;
                                }
                            } else {
                                if (time == mItems.get(i)) {
                                    currentposition = i;
                                }
                            }


                        }

                        // The Gallery is wired only now because it needs the finished date list.
                        initData();
                        // The reward notice appears only when the server sets has_notice to 1.
                        if (zgPuzzleMysteryModel1.getHas_notice() == 1) {
                            ReceiveDialog(ZgPuzzleStartQuestionActivity.this);
                        }
//--------------添加时间轴结束---------------->>>>>>>>>>>>>
                    }
                }
            }
        });
    }

    /**
     * Loads the puzzle for Stringdate with the current flag and chooses the display from
     * status_code and status: status 0 and unknown statuses show the waiting text, 1 the
     * answerable view, 2 the options-only view, 3 the result view with explanation. Codes 11 and
     * 12 and a null response also show the waiting text. Runs on each Gallery selection and again
     * after a successful answer.
     */
    private void initListener3() {

        if (questionContent != null) {
            questionContent.removeAllViews();
        }
        zgPuzzleName.setText("");
        authorName.setText("");
        ZgpuzzleMysteryApi piP = new ZgpuzzleMysteryApi(this, flag, Stringdate, new ResponseCallBack<ZgPuzzleMysteryModel>() {
            @Override
            public void result(ZgPuzzleMysteryModel bean, ErrorMsg errorMsg) {
                if (bean != null) {
                    if (bean.getStatus_code() == 0) {
                        zgPuzzleMysteryModel = bean;
                        // A non-null is_correct means the day was answered: "1" shows the correct
                        // badge, any other value the wrong badge.
                        if (zgPuzzleMysteryModel.getQuestions().getIs_correct() != null) {
                            linearCorrectError.setVisibility(View.VISIBLE);
                            if (zgPuzzleMysteryModel.getQuestions().getIs_correct().equals("1")) {
                                linearCorrectError.setBackgroundResource(R.drawable.zg_correct_bg);
                                tvCorrectError.setText("答对");
                            } else {
                                linearCorrectError.setBackgroundResource(R.drawable.zg_error_bg);
                                tvCorrectError.setText("答错");
                            }
                        } else {
                            linearCorrectError.setVisibility(View.GONE);
                        }
                        if (zgPuzzleMysteryModel.getStatus() == 0) {
                            shareLinear.setVisibility(View.GONE);
                            zgPuzzleName.setText("每天20:00点准时公布题目\n敬请期待~");
                        } else if (zgPuzzleMysteryModel.getStatus() == 1) {
                            // question_id is kept here for the share link and the share report.
                            question_id = zgPuzzleMysteryModel.getQuestions().getId();
                            zgPuzzleName.setText(zgPuzzleMysteryModel.getQuestions().getStem());
                            authorName.setText(zgPuzzleMysteryModel.getQuestions().getAuthor());
                            shareLinear.setVisibility(View.VISIBLE);
                            AddView();
                        } else if (zgPuzzleMysteryModel.getStatus() == 2) {
                            shareLinear.setVisibility(View.VISIBLE);
                            question_id = zgPuzzleMysteryModel.getQuestions().getId();
                            zgPuzzleName.setText(zgPuzzleMysteryModel.getQuestions().getStem());
                            authorName.setText(zgPuzzleMysteryModel.getQuestions().getAuthor());
                            AddView1();
                        } else if (zgPuzzleMysteryModel.getStatus() == 3) {
                            shareLinear.setVisibility(View.VISIBLE);
                            question_id = zgPuzzleMysteryModel.getQuestions().getId();
                            zgPuzzleName.setText(zgPuzzleMysteryModel.getQuestions().getStem());
                            authorName.setText(zgPuzzleMysteryModel.getQuestions().getAuthor());
                            AddView2();
                        } else {
                            shareLinear.setVisibility(View.GONE);
                            zgPuzzleName.setText("每天20:00点准时公布题目\n敬请期待~");
                        }
                    } else if (bean.getStatus_code() == 11) {
                        shareLinear.setVisibility(View.GONE);
                        linearCorrectError.setVisibility(View.GONE);
                        zgPuzzleName.setText("每天20:00点准时公布题目\n敬请期待~");
                    } else if (bean.getStatus_code() == 12) {
                        shareLinear.setVisibility(View.GONE);
                        linearCorrectError.setVisibility(View.GONE);
                        zgPuzzleName.setText("每天20:00点准时公布题目\n敬请期待~");
                    }
                } else {
                    if (questionContent != null) {
                        questionContent.removeAllViews();
                    }
                    shareLinear.setVisibility(View.GONE);
                    zgPuzzleName.setText("");
                    authorName.setText("");
                    linearCorrectError.setVisibility(View.GONE);
                    zgPuzzleName.setText("每天20:00点准时公布题目\n敬请期待~");
                }
            }
        });
    }

    /**
     * Result layout for status 3: options come through ZgPuzzleCorrectErrAdapter and the
     * explanation fills both a short and a full panel. The spread icon shows the full panel and
     * the collapse icon restores the short one, so after either tap exactly one of them is
     * visible.
     */
    private void AddView2() {
        questionContent.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_zg_puzzle_select_question, null);
        questionContent.addView(view);
        RecyclerView recyclerView = view.findViewById(R.id.zgpuzzle_option);
        TextView notice_at = view.findViewById(R.id.yes_no_question);

        RelativeLayout relati_short = view.findViewById(R.id.relati_short);
        TextView tv_shortanswer_analy = view.findViewById(R.id.tv_shortanswer_analy);
        ImageView iv_spread = view.findViewById(R.id.zgpuzzle_spread);

        FrameLayout frame_long = view.findViewById(R.id.frame_long);
        TextView tv_answer_analy = view.findViewById(R.id.tv_answer_analy);
        ImageView iv_collapse = view.findViewById(R.id.shouqi);
        // The puzzle's remark is shown as the notice line.
        notice_at.setText(zgPuzzleMysteryModel.getRemark());
        tv_shortanswer_analy.setText(zgPuzzleMysteryModel.getQuestions().getResolve());
        tv_answer_analy.setText(zgPuzzleMysteryModel.getQuestions().getResolve());
        iv_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame_long.setVisibility(View.VISIBLE);
                relati_short.setVisibility(View.GONE);
            }
        });
        iv_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame_long.setVisibility(View.GONE);
                relati_short.setVisibility(View.VISIBLE);
            }
        });
        // The adapter starts empty and receives the options through setNewData.
        zgPuzzleCorrectErrAdapter = new ZgPuzzleCorrectErrAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(zgPuzzleCorrectErrAdapter);
        zgPuzzleCorrectErrAdapter.setNewData(zgPuzzleMysteryModel.getQuestions().getOptions());

    }

    /**
     * Options-only layout for status 2, showing the remark and the options through
     * ZgPuzzleNoSelectAdapter.
     */
    private void AddView1() {
        questionContent.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_zg_puzzle_noselect_question, null);
        questionContent.addView(view);
        RecyclerView recyclerView = view.findViewById(R.id.zgpuzzle_option);
        TextView notice_at = view.findViewById(R.id.yifengenyun);
        notice_at.setText(zgPuzzleMysteryModel.getRemark());
        RelativeLayout relati_short = view.findViewById(R.id.relati_short);
        TextView tv_shortanswer_analy = view.findViewById(R.id.tv_shortanswer_analy);
        ImageView iv_spread = view.findViewById(R.id.iv_spread);

        FrameLayout frame_long = view.findViewById(R.id.frame_long);
        TextView tv_answer_analy = view.findViewById(R.id.tv_answer_analy);
        ImageView iv_collapse = view.findViewById(R.id.shouqi);

        zgPuzzleNoSelectAdapter = new ZgPuzzleNoSelectAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(zgPuzzleNoSelectAdapter);
        zgPuzzleNoSelectAdapter.setNewData(zgPuzzleMysteryModel.getQuestions().getOptions());
    }

    /**
     * Answerable layout for status 1. Earlier selections and the answer string are reset first,
     * because these fields outlive a reload of another day.
     */
    private void AddView() {
        selectDatas.clear();
        result111 = "";
        questionContent.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_zg_puzzle_answer_question, null);
        questionContent.addView(view);
        RecyclerView recyclerView = view.findViewById(R.id.zgpuzzle_option);
        ImageView confirm = view.findViewById(R.id.zgpuzzle_confirm);
        TextView gonbudaan = view.findViewById(R.id.gonbudaan);
        gonbudaan.setText(zgPuzzleMysteryModel.getRemark());
        TextView errorrate = view.findViewById(R.id.error_rate);
        // The rates come from the month request, which finishes before the date strip exists; this
        // layout is reached only through that strip.
        errorrate.setText("答题率" + answerrate);
        TextView accuracy = view.findViewById(R.id.accuracy_tv);
        accuracy.setText("正确率" + correctrate);
        zgpuzzleMultiOptionAdapter = new ZgpuzzleMultiOptionAdapter(this, zgPuzzleMysteryModel.getQuestions().getOptions(), zgPuzzleMysteryModel.getStatus());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(zgpuzzleMultiOptionAdapter);
        zgpuzzleMultiOptionAdapter.setOnItemClickLitener(new LmOnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                // Each tap toggles the option's istouch flag and adds or removes its id in
                // selectDatas, keeping the two in step; remove receives a String, so it drops that
                // id by value, not by index.
                if (zgPuzzleMysteryModel.getQuestions().getOptions().get(position).isIstouch() != true) {
                    zgPuzzleMysteryModel.getQuestions().getOptions().get(position).setIstouch(true);
                    zgpuzzleMultiOptionAdapter.notifyItemChanged(position);
                    //添加当前选中的值
                    selectDatas.add(zgPuzzleMysteryModel.getQuestions().getOptions().get(position).getId());
                } else {
                    zgPuzzleMysteryModel.getQuestions().getOptions().get(position).setIstouch(false);
                    zgpuzzleMultiOptionAdapter.notifyItemChanged(position);
                    selectDatas.remove(zgPuzzleMysteryModel.getQuestions().getOptions().get(position).getId());
                }
                // The answer text is rebuilt from scratch after every tap.
                result111 = "";
                if (selectDatas.size() != 0) {
                    // Sorting makes the same choice give the same text whatever the tap order; the
                    // ids compare as strings, so "10" comes before "2".
                    Collections.sort(selectDatas);  //从小到大的排序  因为选择时  排序不一样
                    //自动添加到最后一个是逗号   不需要逗号 分隔
                    for (int i = 0; i < selectDatas.size(); i++) {
                        // One id is sent alone; with several, each gets a trailing comma, e.g.
                        // taps on 3 then 1 give "1,3,", which ConfirmDialog trims to "1,3".
                        if (selectDatas.size() == 1) {
                            result111 = selectDatas.get(i);
                        } else {
                            result111 = result111 + selectDatas.get(i) + ",";
                        }

                    }
                } else {
                    // An empty selection is sent as null.
                    result111 = null;
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until the rules model has loaded, since the dialog prints
                // its fee.
                if (zgPuzzleGuiZeModel != null) {
                    ConfirmDialog(ZgPuzzleStartQuestionActivity.this);
                }
            }
        });
    }


    /**
     * Lists every day from start to end inclusive, e.g. 20181130 to 20181202 gives 20181130,
     * 20181201, 20181202; if start is not below end the list holds start alone. Comparing yyyyMMdd
     * integers works because their numeric order matches date order.
     */
    private List<Integer> getDate(int start, int end) {
        List<Integer> dateList = new ArrayList<>();
        dateList.add(start);
        while (start < end) {
            start = getTomorrow(start);
            dateList.add(start);
        }
        return dateList;
    }

    /**
     * Next day of a yyyyMMdd integer through Calendar, which rolls months and years, e.g. 20181231
     * gives 20190101.
     */
    private int getTomorrow(int firstDate) {
        //设置源日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(intToDate(firstDate));
        //Calendar.DATE表示天数
        //把日期往后面加一天
        calendar.add(Calendar.DATE, 1);
        return dateToString(calendar.getTime());
    }

    /**
     * 日期转换成yyyyMMdd格式的整数
     *
     * @param date
     * @return int
     */
    private int dateToString(Date date) {
        return Integer.parseInt(sf.format(date));
    }

    /**
     * yyyyMMdd格式的整数转换成日期
     *
     * @param date
     * @return Date
     */
    private Date intToDate(int date) {
        try {
            // Gives null when the number does not parse as yyyyMMdd.
            return sf.parse(Integer.toString(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * ButterKnife routes these four views here; the super call keeps BaseActivity's own click
     * handling.
     */
    @OnClick({R.id.zg_back, R.id.share_rule, R.id.im_puzzle_today, R.id.share_child_linear})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zg_back:
                finish();
                break;
            case R.id.share_rule:
                RuleDialog(ZgPuzzleStartQuestionActivity.this);
                break;
            case R.id.im_puzzle_today:
                // Back to today: clears the question, finds today's index in mItems (0 when
                // absent, the last match otherwise) and selects it in the Gallery.
                if (questionContent != null) {
                    questionContent.removeAllViews();
                }
                int current = 0;
                for (int i = 0; i < mItems.size(); i++) {
                    if (currentData == mItems.get(i)) {
                        current = i;
                    }
                }

                gallery.setSelection(current);


                break;
            case R.id.share_child_linear:
                doShareWeb(this);
                break;
        }
    }

    public void doShareWeb(BaseActivity activity) {
        // The share link carries the user id, the shown question id and the current child's number
        // as query parameters.
        String url = AppValue.puzzle_shareUrl + "?uid=" + UserDataHelper.getUid(this) + "&question_id=" + question_id + "&student_no=" + TempDataHelper.getCurrentChildNo(this);

        UMWeb web = new UMWeb(url);
        web.setTitle("每日一道诸葛题，滴水亦能穿石，快来答题吧！");
        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        web.setDescription("每天进步一点点，在文学的地图上越走越远");
        // Opens the share panel for the four listed platforms; only a successful share goes on to
        // report back through ShareHttp.
        new ShareAction(activity).withMedia(web).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                toast(ResourceUtil.getString(R.string.share_success));
                ShareHttp();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                toast(ResourceUtil.getString(R.string.share_faile));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                toast(ResourceUtil.getString(R.string.share_cancle));
            }
        }).open();
    }

    private void toast(final String content) {
        // Posting to the UI thread lets these toasts work from whichever thread the share callback
        // runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(content);
            }
        });
    }

    /**
     * Reports a completed share for question_id; a non-zero bonus updates the badge and posts
     * LoginEvent(5), a zero bonus hides the badge, and the server's message is toasted in both
     * cases.
     */
    private void ShareHttp() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("question_id", question_id);
        ZgpuzzleShareApi piP = new ZgpuzzleShareApi(this, hashMap, new ResponseCallBack<ZgPuzzleShareBean>() {
            @Override
            public void result(ZgPuzzleShareBean bean, ErrorMsg errorMsg) {
                if (bean != null) {
                    if (bean.getShare_integral_now() != 0) {
                        shareZgw.setText("+" + bean.getShare_integral_now());
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    } else {
                        shareZgw.setVisibility(View.GONE);
                    }
                    ToastUtil.showShortToast(bean.getMsg());
                }

            }
        });
    }


    /**
     * Reward notice for the startup response: it names the notice date from zgPuzzleMysteryModel1
     * and the reward from the rules model, which stays unset if the rules have not arrived yet.
     * Each showing also posts LoginEvent(5).
     */
    public Dialog ReceiveDialog(Context context) {
        receivezgwDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.receivezgw_dialog, null);
        // 设置布局
        TextView date = v.findViewById(R.id.receive_date);
        TextView zgw = v.findViewById(R.id.receive_zgw);
        date.setText("恭喜您" + zgPuzzleMysteryModel1.getNotice_at() + "谜题回答正确，");
        EventBus.getDefault().post(new Event.LoginEvent(5));
        if (zgPuzzleGuiZeModel != null) {
            zgw.setText(zgPuzzleGuiZeModel.getIntegral() + "文");
        }
        // This button is the only way to close the dialog, since it is made non-cancelable below.
        TextView cancel = v.findViewById(R.id.tv_known);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receivezgwDialog.dismiss();
            }
        });
        // 设置Content前设定
        receivezgwDialog.setContentView(v);
        receivezgwDialog.setCancelable(false);//true设置点击其他区域取消dialog  false设置点击其他区域不取消dialog默认为true
        receivezgwDialog.show();
        return receivezgwDialog;
    }


    /**
     * Rules panel, which can be closed only through its close icon.
     */
    public Dialog RuleDialog(Context context) {
        ruleDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.zgpuzzle_rule_dialog, null);
        ImageView cancel = v.findViewById(R.id.rule_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ruleDialog.dismiss();

            }
        });
        // 设置Content前设定
        ruleDialog.setContentView(v);
        ruleDialog.setCancelable(false);//true设置点击其他区域取消dialog  false设置点击其他区域不取消dialog默认为true
        ruleDialog.show();
        return ruleDialog;
    }


    /**
     * Asks the user to confirm paying the current fee, then submits the answer; it reads
     * zgPuzzleGuiZeModel, which the confirm button checks before opening it.
     */
    public Dialog ConfirmDialog(Context context) {
        confirmDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.confirm_answer_dialog, null);
        // 设置布局
        TextView describle = v.findViewById(R.id.tv_describle);
        TextView cancel = v.findViewById(R.id.tv_cancel);
        TextView confirm = v.findViewById(R.id.tv_confirm);
        describle.setText("确认花费" + zgPuzzleGuiZeModel.getFee_now() + "开始答题？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengLogUtil.ZgMysteryConfirm(ZgPuzzleStartQuestionActivity.this);
                confirmDialog.dismiss();
                // Drops the trailing comma of a multi-id answer, e.g. "1,3," becomes "1,3"; a
                // single id or null is sent unchanged.
                if (result111 != null && result111.endsWith(",")) {
                    result111 = result111.substring(0, result111.length() - 1);
                }
                // Submits for the question held in zgPuzzleMysteryModel, the one currently
                // displayed.
                ZgpuzzleMysteryAnswerApi piP = new ZgpuzzleMysteryAnswerApi(ZgPuzzleStartQuestionActivity.this, zgPuzzleMysteryModel.getQuestions().getId(), result111, new ResponseCallBack<ZgPuzzleMestryAnswerModel>() {
                    @Override
                    public void result(ZgPuzzleMestryAnswerModel bean, ErrorMsg errorMsg) {
                        if (bean != null) {
                            // On success the same day is reloaded so the new status and
                            // correctness badge appear, and LoginEvent(5) is posted; codes 1 and 2
                            // show the server's error text.
                            if (bean.getStatus_code() == 0) {
                                initListener3();
                                EventBus.getDefault().post(new Event.LoginEvent(5));
                            } else if (bean.getStatus_code() == 1) {
                                ToastUtil.showShortToast(bean.getError_msg());
                            } else if (bean.getStatus_code() == 2) {
                                ToastUtil.showShortToast(bean.getError_msg());
                            }
                        } else {
                            // With no response, the error description is shown instead.
                            ToastUtil.showShortToast(errorMsg.getDesc());
                        }
                    }
                });
            }
        });
        // 设置Content前设定
        confirmDialog.setContentView(v);
        confirmDialog.setCancelable(false);//true设置点击其他区域取消dialog  false设置点击其他区域不取消dialog默认为true
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * first_day parsed from the startup response; initListener2 also copies it into startData.
     */
    private int first_day = 0;

    @Override
    public String getUMPageName() {
        return "诸葛谜题";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so the share callbacks in doShareWeb can
        // fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
