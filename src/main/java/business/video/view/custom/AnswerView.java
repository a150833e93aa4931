/*
 * Lets the user pick one answer option and sends it over the RTC socket. setData stores the
 * question and refills the options list in place. The adapter displays that same list instance, so
 * it is cleared and refilled rather than replaced. The chosen option lives on the question entity
 * itself, and refreshSubmitState mirrors it onto the submit button's selected state. When the
 * socket callback fires, any toast held in this view's tag is dismissed and the success listener
 * receives the current question.
 */
package business.video.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import business.video.R;
import business.video.livingdetails.ui.AnswerButtonAdapter;
import business.video.livingdetails.data.model.AnswerQuestionEntity;

import component.toolkit.utils.CollectionUtils;
import component.toolkit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rtc.client.RtcManager;

import org.json.JSONObject;

import service.listener.ObjectMessageListener;
import service.socketio.message.SocketMessage;

import uniform.custom.constants.LiveInteractionConstants;
import uniform.custom.utils.ShareToastUtils;
import uniform.custom.widget.AnimationToast.AnimationToastInterface;
import com.chad.library.adapter.base.BaseQuickAdapter;
import uniform.custom.widget.flowrecycleview.FixABugLinerLayoutManager;

/**
 * 回答问题
 */
public class AnswerView extends LinearLayout {

    private RecyclerView recyclerView;
    private View submitButton;
    private AnswerButtonAdapter answerOptionAdapter;
    /**
     * Handed to the adapter in initAdapter, so this reference must not be reassigned, only
     * mutated.
     */
    private List<String> options = new ArrayList<>();
    private AnswerQuestionEntity question;
    private OnQuestionSubmitSuccessListener submitListener;
    private String assistantId;

    public AnswerView(Context context) {
        this(context, null);
    }

    public AnswerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // initView must run first because initAdapter and initListeners use the recycler view and
        // submit button it looks up.
        super(context, attrs, defStyleAttr);
        initView();
        initAdapter();
        initListeners();
    }

    private void initAdapter() {
        answerOptionAdapter = new AnswerButtonAdapter(options);
        FixABugLinerLayoutManager linearLayoutManager = new FixABugLinerLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(answerOptionAdapter);
    }

    private void initListeners() {
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a question or a selected option nothing is sent.
                if (question == null || TextUtils.isEmpty(question.getSelectedOption())) {
                    return;
                }
                // With no network a toast is shown and nothing is sent; the selected option is
                // kept for a later try.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ShareToastUtils.showToast("请您连接网络");
                    return;
                }
                submitAnswer();
            }
        });
        answerOptionAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String optionName = options.get(position);
                // Options are filled only when setData got a non-null question, so a click here
                // implies question is set; clicking the already selected option does nothing.
                if (optionName.equals(question.getSelectedOption())) {
                    return;
                }
                question.setSelectedOption(optionName);
                answerOptionAdapter.setSelectedAnswer(question.getSelectedOption());
                // Every option button is rebound against the new selected answer, so the previous
                // choice is redrawn as well.
                answerOptionAdapter.notifyDataSetChanged();
                refreshSubmitState();
            }
        });
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.answer_question_layout, this, false);
        addView(rootView);
        recyclerView = rootView.findViewById(R.id.recy_answer);
        submitButton = rootView.findViewById(R.id.bt_submit_answer);
    }

    private void submitAnswer() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed; the message is still sent with whatever fields
        // were added before it.
        try {
            jsonObject.put("channel", "qa");
            jsonObject.put("event", LiveInteractionConstants.EVENT_SEND_ANSWER_QUESTION.getEventName());
            jsonObject.put("answer", question.getSelectedOption());
            jsonObject.put("vote_id", question.getVoteId());
            jsonObject.put("assistant_id", assistantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer payload travels as the data of an outer message named by the SEND event.
        SocketMessage socketMessage = new SocketMessage(LiveInteractionConstants.SEND.getEventName(), jsonObject);
        socketMessage.setCallback(new ObjectMessageListener() {
            @Override
            public void onEvent(Object... args) {
                // The host can keep an AnimationToastInterface in this view's tag; it is dismissed
                // only when this callback fires.
                Object tag = getTag();
                if (tag instanceof AnimationToastInterface) {
                    ((AnimationToastInterface) tag).dismiss();
                }
                if (submitListener != null) {
                    // The question field is read when the callback runs, so a setData call in
                    // between would report the newer question.
                    submitListener.onSubmitSuccess(question);
                }
            }
        });
        RtcManager.getInstance().send(socketMessage);
    }

    public void refreshSubmitState() {
        if (question == null || TextUtils.isEmpty(question.getSelectedOption())) {
            // Selected state does not block clicks; onClick repeats the same check before sending.
            submitButton.setSelected(false);
        } else {
            submitButton.setSelected(true);
        }
    }

    public void setData(AnswerQuestionEntity question, String assistantId) {
        this.question = question;
        this.assistantId = assistantId;
        // Clearing first means a null question or an empty option list leaves no buttons.
        options.clear();
        if (question != null && !CollectionUtils.isEmpity(question.getOptions())) {
            options.addAll(question.getOptions());
        }
        answerOptionAdapter.notifyDataSetChanged();
        refreshSubmitState();
    }

    public interface OnQuestionSubmitSuccessListener {
        void onSubmitSuccess(AnswerQuestionEntity question);
    }

    public void setOnQuestionSubmitSuccessListener(OnQuestionSubmitSuccessListener submitSuccessListener) {
        submitListener = submitSuccessListener;
    }
}
