/*
 * Loads the magic space information for a single student. runUseCase turns the student id into the
 * only request parameter and calls fetchMagicSpaceInfo on the injected repository. It wraps the
 * MagicSpaceInfoEntity in MagicSpaceInfoResult, and an exception from the repository goes straight
 * to the caller's failure callback.
 */
package business.video.livingdetails.task;

import business.video.livingdetails.data.model.MagicSpaceInfoEntity;
import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import component.struct.usecase.AsyncUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:获取魔法星球信息
 */
public class MagicSpaceInfoTask extends AsyncUseCase<MagicSpaceInfoTask.MagicSpaceInfoParams, MagicSpaceInfoTask.MagicSpaceInfoResult> {

    private final DelegatingLivingDetailsApi repository;

    public MagicSpaceInfoTask(DelegatingLivingDetailsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(final MagicSpaceInfoParams requestValues) {
        Map<String,String> map = new HashMap<>();
        // Concatenating with an empty string turns the id into text. A null id therefore becomes
        // the four-character string "null" rather than a null map value.
        map.put("student_id",""+requestValues.getStudentId());
        repository.fetchMagicSpaceInfo(map, new LivingDetailsProxyApi.MagicSpaceInfoCallback() {
            @Override
            public void onSuccess(MagicSpaceInfoEntity response) {
                // The response is passed through as is, so any null handling is left to whoever
                // consumes MagicSpaceInfoResult.
                MagicSpaceInfoResult result = new MagicSpaceInfoResult(response);
                getCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }
        });
    }

    public static final class MagicSpaceInfoParams implements AsyncUseCase.RequestParams{

        private String studentId;

        /**
         * @param studentId 学生id
         */
        public MagicSpaceInfoParams(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentId() {
            return studentId;
        }
    }

    public static final class MagicSpaceInfoResult implements AsyncUseCase.ResponseData {

        public MagicSpaceInfoEntity magicSpaceInfo;

        public MagicSpaceInfoResult(MagicSpaceInfoEntity magicSpaceInfo) {
            this.magicSpaceInfo = magicSpaceInfo;

        }
    }

}
