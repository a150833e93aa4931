/*
 * Pairs a text description with a list of strings, and the list starts as null rather than empty.
 */
package cn.com.alvobex.bayuwen.bean.dropmenu;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class FilterType extends Entry {
    public String desc;
    public List<String> child;
}
