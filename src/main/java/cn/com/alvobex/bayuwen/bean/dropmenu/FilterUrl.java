package cn.com.alvobex.bayuwen.bean.dropmenu;

/**
 * The drop-down filter's last pick, one for the app: the column (position), the picked entry's
 * name (positionTitle) and its value (url).
 */
public class FilterUrl {

    private static final FilterUrl INSTANCE = new FilterUrl();

    public int position;
    public String positionTitle;
    public String url;

    public static FilterUrl instance() {
        return INSTANCE;
    }
}
