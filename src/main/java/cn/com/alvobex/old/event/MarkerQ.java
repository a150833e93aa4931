/*
 * Empty class with no state; only its type tells instances apart.
 */
package cn.com.alvobex.old.event;

public class MarkerQ {

    public MarkerQ(){
    }
}
