package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A puzzle's resolution.
 */
public class ZpPuzzleResloveBean extends Entry {
}
