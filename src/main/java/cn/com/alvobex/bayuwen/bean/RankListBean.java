/*
 * Declares nothing beyond extending Entry.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class RankListBean extends Entry {
}
