package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * The student's wealth object nested in StudentInfoBean ("wealth"). No screen reads its fields.
 */
public class WealthBean extends Entry {
}
