package cn.com.alvobex.old.event;

public class MarkerT {

   public MarkerT(){
    }

}
