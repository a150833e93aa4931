/*
 * Checks how UploadResultCallback sorts an answer before it reaches its two abstract hooks. The
 * anonymous subclass appends everything passed to onDataReceived or onUploadError to seen, in call
 * order, and each test calls onSuccess or onFail directly. An envelope refusal becomes an
 * UploadException carrying the server's code and a default message when tips is empty. A 401 fires
 * event type 24 on the EventDispatcher and reaches neither hook. A null body and a socket timeout
 * become codes 104 and 102.
 */
package component.imageselect.upload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.imageselect.upload.callback.UploadResultCallback;
import component.imageselect.upload.exception.UploadException;
import service.net.model.BaseModel;

/** How an upload's answer is sorted: the picture's data, the server's refusal, a lost sign-in, a network fault. */
@RunWith(RobolectricTestRunner.class)
public class UploadResultCallbackTest {

    /**
     * JUnit creates a new test instance per method, so seen only ever holds the current test's
     * calls.
     */
    private final List<Object> seen = new ArrayList<>();

    private final UploadResultCallback<BaseModel> callback = new UploadResultCallback<BaseModel>() {
        @Override
        public void onDataReceived(BaseModel<BaseModel> baseModel) {
            seen.add(baseModel);
        }

        @Override
        public void onUploadError(Exception exception) {
            seen.add(exception);
        }
    };

    /**
     * Builds a bare BaseModel envelope holding just the code and tips that these tests vary.
     */
    private static BaseModel model(int code, String tips) {
        BaseModel model = new BaseModel();
        model.setCode(code);
        model.setTips(tips);
        return model;
    }

    @Test
    public void aRefusalWithoutTipsGetsTheDefaultMessageAndKeepsTheServersCode() {
        callback.onSuccess(model(500, ""));
        UploadException e = (UploadException) seen.get(0);
        assertEquals(500, e.getCode());
        // Compared against the exact escaped string, so any change to the default message text
        // breaks this test.
        assertEquals("\u670d\u52a1\u5668\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", e.getMessage());
    }

    @Test
    public void aLostSignInIsAnnouncedAndNotShownAsAnUploadError() {
        List<Integer> events = new ArrayList<>();
        EventListener listener = event -> events.add(event.getType());
        // Subscribed only around the call and removed in finally, because the dispatcher is a
        // shared singleton and a leftover listener would see other tests' events.
        EventDispatcher.getInstance().subscribe(24, listener);
        try {
            callback.onSuccess(model(401, "login"));
        } finally {
            EventDispatcher.getInstance().unsubscribe(24, listener);
        }
        assertEquals(List.of(24), events);
        assertEquals(0, seen.size());
    }

    @Test
    public void noAnswerAndATimeoutAreToldApart() {
        // Order matters: seen.get(0) is the null-body error and seen.get(1) the timeout.
        callback.onSuccess(null);
        callback.onFail(new SocketTimeoutException());
        assertEquals(104, ((UploadException) seen.get(0)).getCode());
        assertEquals(102, ((UploadException) seen.get(1)).getCode());
    }
}
