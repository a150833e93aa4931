/*
 * Holds a single final public String URL text, set at construction.
 */
package cn.com.alvobex.old.event;

public class UrlHolder {


   public final String text;

   public UrlHolder(String text){
      this.text = text;
   }
}
