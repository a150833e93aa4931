package component.uniapp.bean;

/**
 * A released mini program's version: its name and its code (a number, as text).
 */
public class AppVersion {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
