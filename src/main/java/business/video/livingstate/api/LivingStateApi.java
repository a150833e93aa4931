/*
 * Declares the lookup of a class's live status by class and course id, answered asynchronously
 * through a callback with either an entity or an exception.
 */
package business.video.livingstate.api;

import business.video.livingstate.data.model.LivingStateEntity;

/*
 * 直播页显示直播状态 api
 */

public interface LivingStateApi  {

    void fetchStatus(String classId, String courseId, LivingStateCallback callback);

    interface LivingStateCallback {

        void onError(Exception e);

        void onSuccess(LivingStateEntity entity);
    }

}
