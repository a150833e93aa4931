package cn.com.alvobex.old.event;

/**
 * Posted on the EventBus; its class alone tells the subscribers what happened.
 */
public class LoginEvent {
}
