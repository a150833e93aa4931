package cn.com.alvobex.bayuwen.bean;

/**
 * One lecture of a course that can be moved to another class: its number, title, day and hours,
 * and the source id the transfer sends; select marks it picked.
 */
public class SessionBean {

    private String sourceid;
    private String no;
    private String title;
    private String date;
    private String week;
    private String start;
    private String end;
    private boolean select;

    public String getSourceid() { return sourceid; }
    public String getNo() { return no; }
    public String getTitle() { return title; }
    public String getDate() { return date; }
    public String getWeek() { return week; }
    public String getStart() { return start; }
    public String getEnd() { return end; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
