/*
 * Holds a single public int id value, set at construction.
 */
package cn.com.alvobex.old.event;

public class IdHolder {

   public int value;

   public IdHolder(int value){
      this.value = value;
   }
}
