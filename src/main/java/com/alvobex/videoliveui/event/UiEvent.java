/*
 * Immutable pair of an integer event code and an optional payload; the one-argument constructor
 * leaves data null.
 */
package com.alvobex.videoliveui.event;

public class UiEvent {

    private int code;
    private Object data;

    public UiEvent(int code) {
        this(code, null);
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public UiEvent(int code, Object data) {

        this.code = code;
        this.data = data;
    }

}
