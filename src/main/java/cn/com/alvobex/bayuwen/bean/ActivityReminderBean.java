/*
 * Holds one reminder record as three nested plain data holders: the outer bean carries title text,
 * a read flag, a push time string and an index, and points to a ContentBean, which in turn points
 * to an AppActionValueBean. Each class exposes its fields both publicly and through matching
 * getters and setters that read and write the same field with no checks or conversion. All three
 * classes extend Entry.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Every field starts at its Java default, null for the strings and the content reference and 0 for
 * is_read and list_index, until a setter or direct assignment changes it.
 */
public class ActivityReminderBean  extends Entry {

    public String title;
    public String title_right;
    /**
     * is_read is a plain int with no range check, so any value set is returned unchanged by
     * getIs_read.
     */
    public int is_read;
    public String pushTime;
    /**
     * content may be null. Code that walks from content to app_action_value must check each level,
     * because no getter here substitutes a default.
     */
    public ContentBean content;
    /**
     * list_index is stored as given, with no bounds check against any list.
     */
    public int list_index;

    public String getTitle() {
        return title;
    }

    public String getTitle_right() {
        return title_right;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getPushTime() {
        return pushTime;
    }

    public ContentBean getContent() {
        return content;
    }

    public int getList_index() {
        return list_index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_right(String title_right) {
        this.title_right = title_right;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setList_index(int list_index) {
        this.list_index = list_index;
    }

    /**
     * Static nested, so a ContentBean can be created without an outer ActivityReminderBean
     * instance.
     */
    public static class ContentBean extends Entry {

        public String content_time;
        public int uid;
        public AppActionValueBean app_action_value;
        public int student_no;
        public int content_type;
        public String content_class_title;

        public String getContent_time() {
            return content_time;
        }

        public int getUid() {
            return uid;
        }

        public AppActionValueBean getApp_action_value() {
            return app_action_value;
        }

        public int getStudent_no() {
            return student_no;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getContent_class_title() {
            return content_class_title;
        }

        public void setContent_time(String content_time) {
            this.content_time = content_time;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setApp_action_value(AppActionValueBean app_action_value) {
            this.app_action_value = app_action_value;
        }

        public void setStudent_no(int student_no) {
            this.student_no = student_no;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setContent_class_title(String content_class_title) {
            this.content_class_title = content_class_title;
        }

        /**
         * Also static, so it can be built on its own and attached through setApp_action_value.
         */
        public static class AppActionValueBean extends Entry {

            public int action_type;
            /**
             * The field is spelled protocal, and its getter and setter use the same spelling.
             */
            public String protocal;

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
