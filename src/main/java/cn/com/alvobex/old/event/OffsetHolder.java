/*
 * Holds a single public int offset value, set at construction.
 */
package cn.com.alvobex.old.event;

public class OffsetHolder {

   public int value;

   public OffsetHolder(int value){
      this.value = value;
   }
}
