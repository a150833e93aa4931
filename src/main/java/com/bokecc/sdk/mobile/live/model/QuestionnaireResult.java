/*
 * Parses the results of a questionnaire: its title, how many viewers submitted answers, and for
 * each subject its options with their selected counts and correct flags. Subjects and options keep
 * their JSON array order, and ResultSubject and ResultOption need an enclosing instance, which
 * this constructor supplies. Unlike Questionnaire.Option, every option key here, including
 * correct, is required.
 */
package com.bokecc.sdk.mobile.live.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireResult {

    private String title;
    private int submitAnswerViewerCount;
    private ArrayList<ResultSubject> subjects;

    /**
     * The keys id, title, submitAnswerViewerCount and subjects are all required, and the first
     * missing one throws JSONException out of the constructor.
     */
    public QuestionnaireResult(JSONObject questionnaire) throws JSONException {
        String id = questionnaire.getString("id");
        this.title = questionnaire.getString("title");
        this.submitAnswerViewerCount = questionnaire.getInt("submitAnswerViewerCount");

        this.subjects = new ArrayList<>();
        JSONArray subjectsArray = questionnaire.getJSONArray("subjects");

        for (int i = 0; i < subjectsArray.length(); i++) {
            JSONObject subObj = subjectsArray.getJSONObject(i);
            ResultSubject subject = new ResultSubject(subObj);
            subjects.add(subject);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ResultSubject> getSubjects() {
        return subjects;
    }

    public int getSubmitAnswerViewerCount() {
        return submitAnswerViewerCount;
    }

    public String getTitle() {
        return title;
    }

    public class ResultOption {
        private int index;
        private int correct;
        private String content;
        private int selectedCount;

        /**
         * Both selectedCount and correct use getInt, so a missing key throws and aborts the whole
         * result, not just this option.
         */
        public ResultOption(JSONObject option) throws JSONException {
            String id = option.getString("id");
            this.index = option.getInt("index");
            this.content = option.getString("content");
            this.selectedCount = option.getInt("selectedCount");
            this.correct = option.getInt("correct");
        }

        public String getContent() {
            return content;
        }

        public int getCorrect() {
            return correct;
        }

        public int getIndex() {
            return index;
        }

        public int getSelectedCount() {
            return selectedCount;
        }
    }

    public class ResultSubject {
        private int type;
        private String content;
        private ArrayList<ResultOption> options;

        public ResultSubject(JSONObject subject) throws JSONException {
            String id = subject.getString("id");
            int index = subject.getInt("index");
            this.type = subject.getInt("type");
            this.content = subject.getString("content");
            this.options = new ArrayList<>();

            // Only a subject of type 0 or 1 that has an options key gets options; other subjects
            // keep an empty list, so a caller summing selectedCount gets 0 for them.
            if ((type == 0 || type == 1) && subject.has("options")) {
                JSONArray optionsArray = subject.getJSONArray("options");
                for (int i = 0; i < optionsArray.length(); i++) {
                    JSONObject subObj = optionsArray.getJSONObject(i);
                    ResultOption option = new ResultOption(subObj);
                    options.add(option);
                }
            }
        }

        public String getContent() {
            return content;
        }

        public ArrayList<ResultOption> getOptions() {
            return options;
        }

        public int getType() {
            return type;
        }
    }
}
