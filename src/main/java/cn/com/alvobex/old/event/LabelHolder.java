/*
 * Holds a single public String label text, set at construction.
 */
package cn.com.alvobex.old.event;

public class LabelHolder {

   public String text;

   public LabelHolder(String text){
      this.text = text;
   }
}
