/*
 * Callback pair through which a request hands back either its formatted response body or an error
 * message.
 */
package pass.business.developmodel.callback;

public interface RequestResultListener {
    void onResponse(String public_pass);

    void onError(String error);
}
