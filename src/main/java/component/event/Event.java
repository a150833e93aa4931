/*
 * Pairs an integer type, used to pick subscribers, with an untyped payload for them.
 */
package component.event;

public class Event {

    private int type;
    private Object data;

    public Event(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
