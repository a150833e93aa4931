/*
 * Parses a questionnaire JSON object into a tree: the questionnaire holds Subject items in array
 * order, and each Subject of type 0 or 1 holds its Option items. Subject and Option are inner
 * classes, so they need an enclosing Questionnaire, which this constructor supplies. A
 * JSONException from any nested item aborts the whole parse.
 */
package com.bokecc.sdk.mobile.live.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Questionnaire {

    private String title;
    private String id;
    private ArrayList<Subject> subjects;
    private int submitedAction;

    public Questionnaire(JSONObject questionnaire) throws JSONException {
        this.id = questionnaire.getString("id");
        this.title = questionnaire.getString("title");
        if (questionnaire.has("submitedAction")) {
            this.submitedAction = questionnaire.getInt("submitedAction");
        } else {
            this.submitedAction = 0;
        }

        this.subjects = new ArrayList<>();
        // The subjects key is required; an empty array yields an empty list rather than null.
        JSONArray subjectsArray = questionnaire.getJSONArray("subjects");

        for (int i = 0; i < subjectsArray.length(); i++) {
            JSONObject subObj = subjectsArray.getJSONObject(i);
            Subject subject = new Subject(subObj);
            subjects.add(subject);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the internal list itself, so changes made by callers show up in this object.
     */
    public ArrayList<Subject> getSubjects() {
        return subjects;
    }

    public int getSubmitedAction() {
        return submitedAction;
    }

    public String getTitle() {
        return title;
    }

    public class Option {
        private String id;
        private int index;
        private int correct;
        private String content;

        /**
         * The keys id, index and content are required, while correct is optional and defaults to
         * 0.
         */
        public Option(JSONObject option) throws JSONException {
            this.id = option.getString("id");
            this.index = option.getInt("index");
            if (option.has("correct")) {
                this.correct = option.getInt("correct");
            } else {
                this.correct = 0;
            }

            this.content = option.getString("content");
        }

        public String getContent() {
            return content;
        }

        public int getCorrect() {
            return correct;
        }

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }
    }

    public class Subject {
        private String id;
        private int type;
        private String content;
        private ArrayList<Option> options;

        /**
         * Options are parsed only for type 0 or 1 when the options key exists; any other type, or
         * a missing key, leaves getOptions returning an empty list, never null.
         */
        public Subject(JSONObject subject) throws JSONException {
            this.id = subject.getString("id");
            int index = subject.getInt("index");
            this.type = subject.getInt("type");
            this.content = subject.getString("content");
            this.options = new ArrayList<>();
            if ((type == 0 || type == 1) && subject.has("options")) {
                JSONArray optionsArray = subject.getJSONArray("options");
                // Options keep their array order, and their index values are stored but not used
                // for sorting.
                for (int i = 0; i < optionsArray.length(); i++) {
                    JSONObject subObj = optionsArray.getJSONObject(i);
                    Option option = new Option(subObj);
                    options.add(option);
                }
            }
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public ArrayList<Option> getOptions() {
            return options;
        }

        public int getType() {
            return type;
        }
    }
}
