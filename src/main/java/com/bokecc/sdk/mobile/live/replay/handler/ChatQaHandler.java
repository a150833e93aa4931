/*
 * Fetches a replay's chat log, questions and answers over HTTP GET and delivers them to a
 * DWLiveReplayListener as sorted sets. load drives the whole path: it builds the URL from params,
 * retries on a null response, checks the success flag, then runs buildChatLog, parseQuestions,
 * applyAnswers and publishQuestions in that fixed order. Answers are attached through the
 * questions map, so questions must be parsed before answers are applied. setParams must be called
 * before load, or load only logs and returns.
 */
package com.bokecc.sdk.mobile.live.replay.handler;

import android.util.Log;

import com.bokecc.sdk.mobile.live.log.LogHelper;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.model.ChatMsg;
import com.bokecc.sdk.mobile.live.replay.model.QaMsg;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests and parses the replay chat and Q&A data.
 */
public class ChatQaHandler {
    private final static String API_REPLAY_INFO = "http://view.live-sdk.example/api/view/replay/chatqa/info";

    private Map<String, String> params;

    private boolean isHttp = false;

    private TreeSet<ChatMsg> chatLogs;

    private Map<String, QaMsg> questions;

    private TreeSet<QaMsg> qaSet;

    private DWLiveReplayListener listener;

    /**
     * Counts retries of failed requests; only setParams resets it, so retries used in one load
     * stay used for later loads.
     */
    private int retryCount;

    public void load(DWLiveReplayListener listener) throws JSONException {
        this.listener = listener;
        // 未设置参数
        if (params == null) {
            Log.e("ReplayChatQAHandler", "params is null, not requestChatQa");
            return;
        }
        String url = HttpUtil.resolveUrl(API_REPLAY_INFO, isHttp);
        url = url + "?" + HttpUtil.createQueryString(params);
        // result = null, 则请求数据失败
        String result = HttpUtil.request(url, 10 * 1000, null, HttpUtil.HttpMethod.GET);
        if (result == null) {
            LogHelper.getInstance().writeLog("获取回放聊天问答信息失败, result == null");
            // 重新发送请求, 最多发送3次
            if (retryCount < 3) {
                Log.e("ReplayChatQAHandler", "request chat&qa data failed, try again");
                LogHelper.getInstance().writeLog("request chat&qa data failed, try again");
                retryCount++;
                load(listener);
            }
            else {
                LogHelper.getInstance().writeLog("request chat&qa data error");
                Log.e("ReplayChatQAHandler", "request chat&qa data error");
            }
            return;
        }

        // Missing or non-boolean "success", "datas", "meta" or any of the arrays makes org.json
        // throw JSONException, which leaves load unchecked and skips every later step.
        JSONObject resultObj = new JSONObject(result);
        // 请求出来的数据中未包含成功标识
        if (!resultObj.getBoolean("success")) {
            LogHelper.getInstance().writeLog("解析回放聊天问答信息失败, success = false");
            return;
        }

        JSONObject dataObj = resultObj.getJSONObject("datas");
        JSONObject meta = dataObj.getJSONObject("meta");
        JSONArray chatLog = meta.getJSONArray("chatLog");
        buildChatLog(chatLog);

        JSONArray question = meta.getJSONArray("question");
        parseQuestions(question);

        JSONArray answerLog = meta.getJSONArray("answer");
        applyAnswers(answerLog);

        publishQuestions();
    }

    public void setParams(boolean isHttp, Map<String, String> params) {
        this.isHttp = isHttp;
        this.params = params;
        retryCount = 0;
    }

    private void buildChatLog(JSONArray log) throws JSONException {
        // A ChatMsg instance serves as the comparator, so the set stays ordered by it, and
        // messages it ranks as equal are kept only once.
        chatLogs = new TreeSet<ChatMsg>(new ChatMsg());
        for (int i = 0; i < log.length(); i++) {
            JSONObject obj = log.getJSONObject(i);
            ChatMsg chat = new ChatMsg(obj);
            chatLogs.add(chat);
        }

        if (listener != null) {
            listener.onChatMessage(chatLogs);
        }
    }

    private void parseQuestions(JSONArray log) throws JSONException {
        questions = new HashMap<String, QaMsg>();
        for (int i = 0; i < log.length(); i++) {
            JSONObject obj = log.getJSONObject(i);
            QaMsg qa = new QaMsg();
            qa.initQuestion(obj);
            // Questions sharing an encrypted id overwrite each other, so only the last one in the
            // array survives.
            questions.put(qa.getQuestion().getEncryptId(), qa);
        }
    }

    private void applyAnswers(JSONArray entries) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject answer = entries.getJSONObject(i);
            // Answers flagged private are dropped before lookup; a missing "isPrivate" key throws.
            if (answer.getInt("isPrivate") == 1) {
                continue; // 忽略私聊
            }
            String encryptId = answer.getString("encryptId");
            // Answers whose id matches no parsed question are silently ignored.
            if (questions.get(encryptId) != null) {
                questions.get(encryptId).addAnswer(answer);
            }
        }
    }

    private void publishQuestions() {
        // Rebuilt on each call from the map values, ordered by the QaMsg comparator, so each
        // question is delivered once with all its answers.
        qaSet = new TreeSet<QaMsg>(new QaMsg());
        qaSet.addAll(questions.values());

        if (listener != null) {
            listener.onQuestionAnswer(qaSet);
        }
    }
}
