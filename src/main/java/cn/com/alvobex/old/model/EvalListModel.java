package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.fm.PinglunModel;

import java.util.List;

/**
 * One page of a course's comments and the number of pages.
 */
public class EvalListModel extends Entry {

    private int pageCount;
    private List<PinglunModel> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<PinglunModel> getData() {
        return data;
    }
}
