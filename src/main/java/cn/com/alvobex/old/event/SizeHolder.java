/*
 * Holds no fields; the int passed to the constructor is not stored.
 */
package cn.com.alvobex.old.event;

public class SizeHolder {


    public SizeHolder(int height) {
    }
}
