/*
 * An empty marker event with no fields; subscribers react to its type.
 */
package cn.com.alvobex.old.event;

public class HomeworkSubmittedEvent {

    public HomeworkSubmittedEvent() {
    }

}
