/*
 * Groups the classroom, video and student parts of a lesson into three public static nested beans.
 * Their public fields are read and written directly, with no accessors.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 儿童视频详情数据bean
 */

public class LessonDetailBean extends Entry {

    /**
     * Each of these three references is null until assigned, so readers must check it before
     * dereferencing.
     */
    public LessonClassRoomBean classroom;
    public LessonVideosBean videos;
    public LessonStudentBean student;

    public static class LessonClassRoomBean extends Entry {
        public long id;
        public long kid;
        public long did;
        public long cid;
        public long media_id;
        public String tname;
        public String title;
        public long startClassTime;
        public long endClassTime;
        public int livetype;
    }

    public static class LessonVideosBean extends Entry {
        /**
         * Duration, size and progress are longs, so any that is unset reads as 0.
         */
        public long video_duration;
        public String video_cover;
        public long video_size;
        public String video_name;
        public long video_progress;
        public String video_url;
    }

    public static class LessonStudentBean extends Entry {
        public String student_name;
        public long student_no;
        public long uid;
    }
}
