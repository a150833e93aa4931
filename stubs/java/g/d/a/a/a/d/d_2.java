package g.d.a.a.a.d;

/**
 * Stand-in for the CC push SDK's push server entry, under the obfuscated name the files call (the
 * SDK is not available): b() is the server's name.
 */
public class d_2 {

    private final String name;

    public d_2(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }
}
