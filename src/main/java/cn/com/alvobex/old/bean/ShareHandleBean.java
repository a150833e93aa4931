package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Reply of the share task report; its callers read nothing from it.
 */
public class ShareHandleBean extends Entry {
}
