/*
 * Callback that the dispatcher invokes with each event of the types it subscribed to.
 */
package component.event;

public interface EventListener {
    void onEvent(Event event);
}
