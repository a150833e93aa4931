package cn.com.alvobex.old.model.shop;

import cn.com.alvobex.old.model.Entry;

/**
 * description: 客服信息
 */
public class ConstumerServiceModel extends Entry{
}
