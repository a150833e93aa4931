/*
 * Holds a single public int limit value, set at construction.
 */
package cn.com.alvobex.old.event;

public class LimitHolder {

   public int value;

   public LimitHolder(int value){
      this.value = value;
   }
}
