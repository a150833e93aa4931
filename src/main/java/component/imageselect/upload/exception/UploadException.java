package component.imageselect.upload.exception;

/**
 * A failed upload: the server's refusal or a network fault, with its code and a message to show.
 */
public class UploadException extends Exception {

    private int code;

    public UploadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
