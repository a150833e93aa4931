/*
 * Bridges RankView and RankUseCase. loadRank packs its six arguments into a Request2 in the same
 * order, runs the use case through the UseCaseExecutor, and routes the Response2's RankEntity or
 * the error back to the view.
 */
package business.video.rank.presenter;

import business.video.rank.view.RankView;
import business.video.rank.usecase.RankUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class RankPresenter {

    private RankUseCase rankUseCase;

    private UseCaseExecutor useCaseHandler;

    // 视图接口
    private RankView view;

    /**
     * Collaborators are stored as given and none is checked, so a null use case or executor only
     * fails once loadRank runs.
     */
    public RankPresenter(RankUseCase rankUseCase, UseCaseExecutor useCaseHandler, RankView view) {
        this.rankUseCase = rankUseCase;
        this.useCaseHandler = useCaseHandler;
        this.view = view;
    }

    /**
     * 加载排行榜
     */
    public void loadRank(String dimension, String rankType, String studentId, String courseId, String lessonId, String classId) {
        // 构造请求参数
        RankUseCase.Request2 request = new RankUseCase.Request2(
                dimension,
                rankType,
                studentId,
                courseId,
                lessonId,
                classId
        );

        // 交给 Executor 去执行 UseCase
        useCaseHandler.execute(rankUseCase, request,
                new AsyncUseCase.ResultCallback<RankUseCase.Response2>() {
                    @Override
                    public void onSuccess(RankUseCase.Response2 response) {
                        // Results are dropped when the presenter was built with a null view.
                        if (view != null) {
                            view.showRank(response.rank);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.showError(e);
                        }
                    }
                });
    }
}
