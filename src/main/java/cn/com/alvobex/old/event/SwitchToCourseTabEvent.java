/*
 * An empty marker event; only its class tells subscribers anything.
 */
package cn.com.alvobex.old.event;

public class SwitchToCourseTabEvent {

   public SwitchToCourseTabEvent(){
    }

}
