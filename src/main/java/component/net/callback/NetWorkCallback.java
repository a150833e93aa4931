package component.net.callback;

/**
 * Receives the outcome of one request. T is the type the response body is parsed into, read from
 * the subclass's generic superclass.
 */
public abstract class NetWorkCallback<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFail(Exception e) {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }
}
