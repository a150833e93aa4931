/*
 * Holds a single public String title text, set at construction.
 */
package cn.com.alvobex.old.event;

public class TitleHolder {

    public String text;

    public TitleHolder(String text) {
        this.text = text;
    }


}
