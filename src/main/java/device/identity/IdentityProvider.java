/*
 * Empty interface; IdentitySupportChecker implements it without inheriting any methods.
 */
package device.identity;

public interface IdentityProvider {

}
