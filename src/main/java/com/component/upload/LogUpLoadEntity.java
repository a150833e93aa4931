package com.component.upload;

/**
 * The log server's answer to an upload: code 200 is success.
 */
public class LogUpLoadEntity {

    public int code;
    public String msg;
}
