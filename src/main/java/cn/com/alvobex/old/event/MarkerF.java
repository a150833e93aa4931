package cn.com.alvobex.old.event;

public class MarkerF {

    public MarkerF(){
    }
}
