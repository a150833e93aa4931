package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One page of a course's materials (kedata/list, kedata/book-list).
 */
public class DataListBean extends Entry {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
