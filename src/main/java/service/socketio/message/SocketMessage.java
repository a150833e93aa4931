package service.socketio.message;

import org.json.JSONObject;

import service.listener.ObjectMessageListener;

/**
 * One message to send on the live socket: the event it is emitted as, its body, and an optional
 * callback that gets the server's acknowledgement.
 */
public class SocketMessage {

    private final String event;
    private final JSONObject body;
    private ObjectMessageListener callback;

    public SocketMessage(String event, JSONObject body) {
        this.event = event;
        this.body = body;
    }

    public String getEvent() {
        return event;
    }

    public JSONObject getBody() {
        return body;
    }

    public ObjectMessageListener getCallback() {
        return callback;
    }

    public void setCallback(ObjectMessageListener callback) {
        this.callback = callback;
    }
}
