/*
 * Interface that declares no methods, so implementing it adds nothing.
 */
package uniform.custom.widget.text.textstyleplus;

public interface LongClickListener {

}
