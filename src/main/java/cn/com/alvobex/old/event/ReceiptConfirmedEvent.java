/*
 * An empty marker event; it holds no data beyond its type.
 */
package cn.com.alvobex.old.event;

public class ReceiptConfirmedEvent {

    public ReceiptConfirmedEvent(){
    }
}
