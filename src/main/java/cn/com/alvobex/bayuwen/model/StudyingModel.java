package cn.com.alvobex.bayuwen.model;

/**
 * The course being studied that StudyingCourseApi reads; no caller reads its fields.
 */
public class StudyingModel extends Entry {
}
