/*
 * Holds one hotfix version record as seven string fields, each exposed through a plain getter and
 * setter with no validation or conversion, so whatever a setter receives, including null, is what
 * the getter later returns.
 */
package zwwl.business.hotfix.data;

import java.io.Serializable;

/**
 * Java serialization writes these fields by name and type, so renaming, retyping or removing one
 * changes the serialized form that stored or transmitted copies depend on.
 */
public class HotfixVersionInfo implements Serializable {
    private String fix_action;
    private String fix_black;
    private String fix_pass_mode;
    private String fix_url;
    private String fix_ver;
    private String fix_white;
    private String patch_md5;

    public String getFix_action() {
        return this.fix_action;
    }

    public String getFix_black() {
        return this.fix_black;
    }

    public String getFix_pass_mode() {
        return this.fix_pass_mode;
    }

    public String getFix_url() {
        return this.fix_url;
    }

    public String getFix_ver() {
        return this.fix_ver;
    }

    public String getFix_white() {
        return this.fix_white;
    }

    public String getPatch_md5() {
        return this.patch_md5;
    }

    public void setFix_action(String fix_action) {
        this.fix_action = fix_action;
    }

    public void setFix_black(String fix_black) {
        this.fix_black = fix_black;
    }

    public void setFix_pass_mode(String fix_pass_mode) {
        this.fix_pass_mode = fix_pass_mode;
    }

    public void setFix_url(String fix_url) {
        this.fix_url = fix_url;
    }

    public void setFix_ver(String fix_ver) {
        this.fix_ver = fix_ver;
    }

    public void setFix_white(String fix_white) {
        this.fix_white = fix_white;
    }

    public void setPatch_md5(String patch_md5) {
        this.patch_md5 = patch_md5;
    }
}
