/*
 * Holds a single public int price value, set at construction.
 */
package cn.com.alvobex.old.event;

public class PriceHolder {

   public int value;

   public PriceHolder(int value){
      this.value = value;
   }
}
