/*
 * Holds one reminder as three nested levels. The outer bean keeps push time, titles, list position
 * and read state, ContentBean keeps the reminder body, and AppActionValueBean keeps an action type
 * with its protocal string. Every class only stores and returns values, so nothing is parsed or
 * checked, and unset fields stay null or 0. All three extend Entry. The nested classes are static,
 * so each can be built on its own without an enclosing instance.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ActivityReminderBean extends Entry {

    private String pushTime;
    private ContentBean content;
    private int list_index;
    /**
     * Read state is kept as an int, not a boolean. It is 0 until setIs_read runs, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int is_read;
    private String title;
    private String title_right;

    /**
     * Returns the stored ContentBean itself, so changes made through it show up in this bean; it
     * is null until setContent is called.
     */
    public ContentBean getContent() {
        return content;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getList_index() {
        return list_index;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_right() {
        return title_right;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setList_index(int list_index) {
        this.list_index = list_index;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_right(String title_right) {
        this.title_right = title_right;
    }

    public static class ContentBean extends Entry {

        private AppActionValueBean app_action_value;
        private String content_time;
        private String content_class_title;
        private int student_no;
        private int content_type;
        private int uid;

        public AppActionValueBean getApp_action_value() {
            return app_action_value;
        }

        public String getContent_class_title() {
            return content_class_title;
        }

        public String getContent_time() {
            return content_time;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getStudent_no() {
            return student_no;
        }

        public int getUid() {
            return uid;
        }

        public void setApp_action_value(AppActionValueBean app_action_value) {
            this.app_action_value = app_action_value;
        }

        public void setContent_class_title(String content_class_title) {
            this.content_class_title = content_class_title;
        }

        public void setContent_time(String content_time) {
            this.content_time = content_time;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setStudent_no(int student_no) {
            this.student_no = student_no;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * This is a static nested type inside a static nested type; code elsewhere names it
         * ActivityReminderBean.ContentBean.AppActionValueBean.
         */
        public static class AppActionValueBean extends Entry {

            /**
             * The field keeps the spelling protocal, and getProtocal and setProtocal match it.
             */
            private String protocal;
            private int action_type;

            public int getAction_type() {
                return action_type;
            }

            public String getProtocal() {
                return protocal;
            }

            public void setAction_type(int action_type) {
                this.action_type = action_type;
            }

            public void setProtocal(String protocal) {
                this.protocal = protocal;
            }
        }
    }
}
