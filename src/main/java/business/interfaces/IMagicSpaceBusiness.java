/*
 * Looked up through BusinessTransfer under "magicSpace"; its one method opens that page.
 */
package business.interfaces;

public interface IMagicSpaceBusiness {

    void jumpMagicSpacePage();
}
