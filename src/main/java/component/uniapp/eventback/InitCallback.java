/*
 * Receives whether the asynchronous SDK initialisation succeeded.
 */
package component.uniapp.eventback;

public interface InitCallback {
    void onInitFinished(boolean success);

}
