/*
 * Holds a single public int code value, set at construction.
 */
package cn.com.alvobex.old.event;

public class CodeHolder {

   public int value;

   public CodeHolder(int value){
      this.value = value;
   }
}
