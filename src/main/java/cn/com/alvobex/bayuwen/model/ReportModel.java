package cn.com.alvobex.bayuwen.model;

/**
 * The pushed report that ReportPushApi reads; no caller reads its fields.
 */
public class ReportModel extends Entry {
}
