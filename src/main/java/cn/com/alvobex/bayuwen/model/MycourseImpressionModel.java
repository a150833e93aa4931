/*
 * Maps one page of impressions to nested beans: the list holds ListBean entries, each pointing to
 * a UserBean for its author and a list of UrlBean pictures. Getters return fields as stored; no
 * setters exist.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * One page of a course's impressions: each one has its author, text, time, teachers (tname,
 * comma-separated) and pictures.
 */
public class MycourseImpressionModel extends Entry {

    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String student_no;
        private String comm_desc;
        private String create_time;
        /**
         * One string for all teachers, so splitting on commas is left to whoever reads it; "A,B"
         * yields two names.
         */
        private String tname;
        private UserBean user;
        private List<UrlBean> url;

        public String getStudent_no() { return student_no; }
        public String getComm_desc() { return comm_desc; }
        public String getCreate_time() { return create_time; }
        public String getTname() { return tname; }
        public UserBean getUser() { return user; }
        public List<UrlBean> getUrl() { return url; }
    }

    public static class UserBean {
        private String pic;

        public String getPic() { return pic; }
    }

    public static class UrlBean {
        /**
         * Same shape as UserBean's pic, but a separate type for picture entries.
         */
        private String pic;

        public String getPic() { return pic; }
    }
}
