/*
 * Base class for varargs message handlers; enabled unless a subclass overrides isEnabled.
 */
package service.listener;

public abstract class OnmessageListener {
    public abstract void onMessage(Object... objects);

    public boolean isEnabled() {
        return true;
    }

}
