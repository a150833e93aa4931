package component.uniapp.bean;

/**
 * An event a mini program sends the app: its name and data.
 */
public class BaseUniEvenModel {

    private String eventName;
    private Object eventData;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getEventData() {
        return eventData;
    }

    public void setEventData(Object eventData) {
        this.eventData = eventData;
    }
}
