package cn.com.alvobex.bayuwen.model.rank;

import cn.com.alvobex.bayuwen.model.Entry;

public class QuestioninfoRankModel extends Entry {
}
