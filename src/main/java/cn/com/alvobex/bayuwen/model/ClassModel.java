package cn.com.alvobex.bayuwen.model;

/**
 * A class's detail as the class-detail requests read it (their callers read no field of it yet).
 */
public class ClassModel extends Entry {
}
