package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One item of a course's materials (notes, reading, album pictures and videos, books).
 */
public class DataBean extends Entry {

    private String name;
    private String pic;
    private String thumb;
    private String data_url;
    private String[] pdf_image_url;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getThumb() {
        return thumb;
    }

    public String getData_url() {
        return data_url;
    }

    public String[] getPdf_image_url() {
        return pdf_image_url;
    }
}
