/*
 * Turns one schedule entry's JSON object into an event with its teachers. parseCalendarEventModel
 * fills whichever event is passed in, and the getters then read the fields back, with the teacher
 * getter handing out the live list.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One event of the schedule: a lesson (is_thirdorg 0, at a campus) or an event of another
 * organisation that the user added (is_thirdorg 1, at an address), with its day, times and
 * teachers.
 */
public class CalendarEventModel extends Entry {

    private String id;
    private String name;
    private String orgName;
    private String courseDate;
    private String startTime;
    private String endTime;
    private int is_thirdorg;
    private String school;
    private String address;
    private String remark;
    private List<TeacherBean> teacher = new ArrayList<>();

    /** Reads one event: "id", "name", "org_name", "course_date", "start_time", "end_time", ... */
    public void parseCalendarEventModel(JSONObject json, CalendarEventModel event) {
        // Writes into the event argument, not into this object; a missing key becomes an empty
        // string through optString.
        event.id = json.optString("id");
        event.name = json.optString("name");
        event.orgName = json.optString("org_name");
        event.courseDate = json.optString("course_date");
        event.startTime = json.optString("start_time");
        event.endTime = json.optString("end_time");
        // optInt gives 0 when the key is missing or not a number, so such an event counts as a
        // lesson.
        event.is_thirdorg = json.optInt("is_thirdorg");
        event.school = json.optString("school");
        event.address = json.optString("address");
        event.remark = json.optString("remark");
        // Clearing first lets the same event be parsed again without doubling its teachers.
        event.teacher.clear();
        JSONArray array = json.optJSONArray("teacher");
        // A missing or non-array "teacher" value skips the loop and leaves the list empty.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.optJSONObject(i);
            TeacherBean bean = new TeacherBean();
            bean.tid = t.optString("tid");
            bean.name = t.optString("name");
            bean.pic = t.optString("pic");
            event.teacher.add(bean);
        }
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getOrgName() { return orgName; }
    public String getCourseDate() { return courseDate; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public int getIs_thirdorg() { return is_thirdorg; }
    public String getSchool() { return school; }
    public String getAddress() { return address; }
    public String getRemark() { return remark; }
    /**
     * Returns the list itself, so changes the caller makes show up in the event.
     */
    public List<TeacherBean> getTeacher() { return teacher; }

    /**
     * Has no setters; the outer parser writes its private fields directly.
     */
    public static class TeacherBean extends Entry {
        private String tid;
        private String name;
        private String pic;

        public String getTid() { return tid; }
        public String getName() { return name; }
        public String getPic() { return pic; }
    }
}
