/*
 * Empty model type with no fields or behaviour.
 */
package cn.com.alvobex.old.model;

public class PlaceholderModel{
}
