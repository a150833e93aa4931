package cn.com.alvobex.old.event;

public class MarkerL {

    public MarkerL() {
    }

}
