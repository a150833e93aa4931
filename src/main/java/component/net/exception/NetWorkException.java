package component.net.exception;

/**
 * A request that reached the server but did not succeed (HTTP status), or that could not start.
 */
public class NetWorkException extends Exception {

    private int code;

    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
