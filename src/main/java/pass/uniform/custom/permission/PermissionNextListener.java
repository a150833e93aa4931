/*
 * Callbacks through which a permission handler reports that the user granted or refused.
 */
package pass.uniform.custom.permission;

public interface PermissionNextListener {
    void agreeHandlerNext();

    void refuseHandlerNext();
}
