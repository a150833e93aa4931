package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One page of a student's zgw records.
 */
public class ZgwBean extends Entry {

    private List<ZgwRecordBean> list;

    public List<ZgwRecordBean> getList() {
        return list;
    }
}
