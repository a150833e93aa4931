/*
 * Loads replay data for a screen and triggers automatic sign-in on dispatcher events. loadReplay
 * packs its four ids into params, runs the fetch use case on the executor and passes the outcome
 * to the view. The constructor subscribes to event type 6, and unregisterEvents removes that same
 * subscription, so callers are expected to pair them.
 */
package business.video.replay.presenter;

import android.content.Context;

import business.video.live.socket.SignInPresenter;
import business.video.replay.view.ReplayView;
import business.video.replay.usecase.FetchReplayUseCase;
import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

/**
 * 类描述: 回放页面
 */
public class ReplayPresenter extends SignInPresenter implements EventListener {

    private ReplayView view;

    private UseCaseExecutor executor;
    private FetchReplayUseCase useCase;
    private Context context;

    public ReplayPresenter(ReplayView view, UseCaseExecutor executor, FetchReplayUseCase useCase) {
        super(view);
        this.view = view;
        this.executor = executor;
        this.useCase = useCase;
        // The view must also be a Context, or this cast throws ClassCastException; the context is
        // later handed to autoSignIn.
        this.context = (Context) view;
        EventDispatcher.getInstance().subscribe(6, this);
    }

    public void unregisterEvents() {
        EventDispatcher.getInstance().unsubscribe(6, this);
    }

    public void loadReplay(String courseId, String lessonId, String classId, String studentId) {
        FetchReplayUseCase.ReplayParams param = new FetchReplayUseCase.ReplayParams(courseId, lessonId, classId, studentId);
        executor.execute(useCase, param, new AsyncUseCase.ResultCallback<FetchReplayUseCase.ReplayResult>() {
            @Override
            public void onSuccess(FetchReplayUseCase.ReplayResult response) {
                if (view != null) {
                    view.onReplayLoaded(response.replay);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onReplayError(e);
                }
            }
        });
    }

    @Override
    public void onEvent(Event event) {
        if (event.getType() == 6) {
            // For type 6 the event data must be an Integer: null data fails on unboxing, a
            // non-Integer throws ClassCastException, and only a value other than -1 triggers
            // sign-in.
            int type = (Integer) event.getData();
            if (type != -1) {
                autoSignIn(context);
            }
        }
    }

}
