package cn.com.alvobex.bayuwen.model;

/**
 * One choice of a class filter: a campus from the server, or a time or teaching mode built from
 * its name.
 */
public class SchoolModel extends Entry {

    private String id;
    private String name;

    public SchoolModel() {
    }

    public SchoolModel(String name) {
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
}
