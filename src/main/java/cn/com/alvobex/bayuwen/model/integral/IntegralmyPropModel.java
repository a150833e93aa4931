package cn.com.alvobex.bayuwen.model.integral;

import cn.com.alvobex.bayuwen.model.Entry;

public class IntegralmyPropModel extends Entry {
}
