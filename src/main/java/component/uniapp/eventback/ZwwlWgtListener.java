/*
 * releaseWgt calls onSuccess for result code 1 and onError otherwise.
 */
package component.uniapp.eventback;

public interface ZwwlWgtListener {
    void onError();

    void onSuccess();

}
