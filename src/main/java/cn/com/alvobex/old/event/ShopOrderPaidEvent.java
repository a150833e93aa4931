/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package cn.com.alvobex.old.event;

public class ShopOrderPaidEvent {

}
