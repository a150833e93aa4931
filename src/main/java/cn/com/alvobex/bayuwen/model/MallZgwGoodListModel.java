package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.bayuwen.model.Entry;

public class MallZgwGoodListModel extends Entry {
}
