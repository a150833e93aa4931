package cn.com.alvobex.bayuwen.model.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**电子商城 联系客服*/
public class ConstumerServiceModel extends Entry {
}
