/*
 * Declares an empty subclass of Entry that adds no fields or methods.
 */
package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.bayuwen.model.Entry;

public class QuestionModel extends Entry {
}
