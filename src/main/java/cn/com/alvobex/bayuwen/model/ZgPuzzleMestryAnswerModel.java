package cn.com.alvobex.bayuwen.model;

/**
 * Reply to a puzzle answer: status_code 0 when it was taken.
 */
public class ZgPuzzleMestryAnswerModel extends Entry {

    private int status_code;
    private String error_msg;

    public int getStatus_code() {
        return status_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
