package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

/**
 * Stand-in for the BeeCloud payment SDK's payment result (the SDK is not served): SUCCESS, CANCEL,
 * FAIL or UNKNOWN, with the error code, message and detail of a failure.
 */
public class BCPayResult implements BCResult {

    public static final String RESULT_SUCCESS = "SUCCESS";
    public static final String RESULT_CANCEL = "CANCEL";
    public static final String RESULT_FAIL = "FAIL";
    public static final String RESULT_UNKNOWN = "UNKNOWN";

    private final String result;
    private final String errCode;
    private final String errMsg;
    private final String detailInfo;

    public BCPayResult(String result, String errCode, String errMsg, String detailInfo) {
        this.result = result;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.detailInfo = detailInfo;
    }

    public String getResult() {
        return result;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getDetailInfo() {
        return detailInfo;
    }
}
