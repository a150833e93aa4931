package cn.com.alvobex.old.model.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * description: 客服信息
 */
public class ConstumerServiceModel extends Entry{
}
