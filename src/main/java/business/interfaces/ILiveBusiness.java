/*
 * Hands callers a Class, to start the activity without referring to it directly.
 */
package business.interfaces;

public interface ILiveBusiness {

    Class<?> getLiveActivityClass();
}
