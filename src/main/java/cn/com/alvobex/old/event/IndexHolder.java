/*
 * Holds a single public int index value, set at construction.
 */
package cn.com.alvobex.old.event;

public class IndexHolder {

   public int value;

   public IndexHolder(int value){
      this.value = value;
   }
}
