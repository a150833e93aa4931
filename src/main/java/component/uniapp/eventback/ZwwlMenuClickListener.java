/*
 * Empty interface declaring no methods; implementing it requires nothing.
 */
package component.uniapp.eventback;

public interface ZwwlMenuClickListener {
}
