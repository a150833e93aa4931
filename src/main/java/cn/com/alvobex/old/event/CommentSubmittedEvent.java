/*
 * An empty marker event; only its type carries meaning.
 */
package cn.com.alvobex.old.event;

public class CommentSubmittedEvent {

    public CommentSubmittedEvent(){
    }
}
