package cn.com.alvobex.bayuwen.model;

/**
 * A plain reply item: an uploaded file (url, name) or an answer option (option, content).
 */
public class CommonModel extends Entry {

    private String url;
    private String name;
    private String option;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOption() {
        return option;
    }

    public String getContent() {
        return content;
    }
}
