package cn.com.alvobex.old.event;

public class MarkerG {

    public MarkerG(){
    }
}
