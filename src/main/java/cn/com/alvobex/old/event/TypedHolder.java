package cn.com.alvobex.old.event;

public class TypedHolder {


    public int code;

    public String label;

    public TypedHolder(int code, String label){
        this.code = code;
        this.label = label;
    }



}
