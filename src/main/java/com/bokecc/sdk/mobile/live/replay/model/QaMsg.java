/*
 * Groups a replay question with its answers: initQuestion sets the question and the thread time,
 * and addAnswer parses each answer into a set sorted by answer time. Instances also serve as a
 * comparator that orders threads by question time.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import java.util.Comparator;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class QaMsg implements Comparator<QaMsg>{
	
	private QuestionMsg question;
	/**
	 * Sorted by AnswerMsg's comparator, which never returns 0, so answers with equal times are all
	 * kept.
	 */
	private TreeSet<AnswerMsg> answers = new TreeSet<AnswerMsg>(new AnswerMsg());
	private int time;

	/**
	 * Equal times give 1, so sorted sets keep threads that share a time.
	 */
	@Override
	public int compare(QaMsg lhs, QaMsg rhs) {
		Integer arg0 = lhs.getTime();
		Integer arg1 = rhs.getTime();
		if (arg0.equals(arg1)) {
			return 1;
		} else {
			return arg0.compareTo(arg1);
		}
	}

	public TreeSet<AnswerMsg> getAnswers() {
		return answers;
	}
	
	public QuestionMsg getQuestion() {
		return question;
	}
	
	public int getTime() {
		return time;
	}

	public QaMsg() {}
	
	public void addAnswer(JSONObject answersObject) throws JSONException {
		answers.add(new AnswerMsg(answersObject));
	}
	
	/**
	 * getTime returns 0 until this runs.
	 */
	public void initQuestion(JSONObject questionObject) throws JSONException {
		time = questionObject.getInt("time");
		question = new QuestionMsg(questionObject);
	}

	@Override
	public String toString() {
		if (answers == null) {
			return "question:" + question.toString();
		} else {
			return "question:" + question.toString() + "answer:" + answers.toString();
		}
	}
}
