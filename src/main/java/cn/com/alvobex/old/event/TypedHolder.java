/*
 * Subclass of EventMessage.WxPayResultEvent that passes code and label to the superclass and also
 * keeps them in its own public fields.
 */
package cn.com.alvobex.old.event;

import cn.com.alvobex.bayuwen.event.EventMessage;

public class TypedHolder extends EventMessage.WxPayResultEvent {


    public int code;

    public String label;

    public TypedHolder(int code, String label){
        super(code, label);
        this.code = code;
        this.label = label;
    }



}
