package pass.service.net.exception;

/**
 * A failed passport request with its error code: the server's own code, or 101 no network,
 * 102 timeout, 103 server error, 104 unparsable reply.
 */
public class PassException extends Exception {

    public final int code;

    public PassException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
