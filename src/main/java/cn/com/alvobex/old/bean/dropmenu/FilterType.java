/*
 * Public-field holder pairing a desc string with its child option strings.
 */
package cn.com.alvobex.old.bean.dropmenu;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class FilterType extends Entry {
    public String desc;
    public List<String> child;
}
