/*
 * Outcome callbacks a helper invokes when permissions are granted or refused.
 */
package uniform.custom.utils.permission;

public interface PermissionHandler{
    void agreeHandlerNext();

    void refuseHandlerNext();
}
