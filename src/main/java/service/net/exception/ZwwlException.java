package service.net.exception;

/**
 * A failed request with the app's error code: the server's own code, or 101 no network,
 * 102 timeout, 103 server error, 104 unparsable reply.
 */
public class ZwwlException extends Exception {

    private final int code;

    public ZwwlException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
