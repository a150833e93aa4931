/*
 * Holds a single public int count value, set at construction.
 */
package cn.com.alvobex.old.event;

public class CountHolder {

   public int value;

   public CountHolder(int value){
      this.value = value;
   }
}
