/*
 * Wraps a list of collection entries, each pointing to a KeModel album. Neither class has setters,
 * so fields that were never filled read as null or 0.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * The user's collected albums.
 */
public class FmListCollectModel extends Entry {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One collection: its id, when it was made, and the album.
     */
    public static class DataBean extends Entry {

        /**
         * The collection id is an int while kid is a String, so the two cannot be compared
         * directly.
         */
        private int id;
        private String kid;
        private String created_at;
        private KeModel course;

        public int getId() {
            return id;
        }

        public String getKid() {
            return kid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public KeModel getCourse() {
            return course;
        }
    }
}
