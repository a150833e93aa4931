/*
 * Holds a single public String name text, set at construction.
 */
package cn.com.alvobex.old.event;

public class NameHolder {

   public String text;

   public NameHolder(String text){
      this.text = text;
   }
}
