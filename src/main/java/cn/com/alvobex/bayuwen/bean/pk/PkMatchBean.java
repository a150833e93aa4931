/*
 * Holds three strings with getters only. None of them is set in this class, so each stays null
 * unless something outside fills it, such as a JSON parser.
 */
package cn.com.alvobex.bayuwen.bean.pk;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * The opponent found for a battle.
 */
public class PkMatchBean extends Entry {

    private String name;
    private String avatar;
    private String avatar_frame;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }
}
