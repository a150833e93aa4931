package io.dcloud.feature.sdk;

/**
 * Stand-in for the answer channel to a mini program's event (DCloud's runtime can't be had): the
 * app's answer is kept.
 */
public class DCUniMPJSCallback {

    private Object result;

    public void invoke(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
