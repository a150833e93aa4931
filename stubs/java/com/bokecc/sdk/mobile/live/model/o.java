package com.bokecc.sdk.mobile.live.model;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class o {
    private String name;

    /** The room's name. */
    public String f() { return name; }
}
