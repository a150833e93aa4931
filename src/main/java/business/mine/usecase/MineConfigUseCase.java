/*
 * Loads the mine screen configuration from ConfigServiceProxy and relays it through the use case's
 * callback. A successful MineConfigEntity is wrapped in a MineConfigResult, and errors pass
 * through unchanged.
 */
package business.mine.usecase;

import business.mine.account.proxy.config.ConfigService;
import business.mine.account.proxy.config.ConfigServiceProxy;
import business.mine.data.model.MineConfigEntity;

import component.struct.usecase.AsyncUseCase;

public class MineConfigUseCase extends AsyncUseCase<MineConfigUseCase.MineConfigRequest, MineConfigUseCase.MineConfigResult>{

    private ConfigServiceProxy repository;

    public MineConfigUseCase(ConfigServiceProxy repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(MineConfigUseCase.MineConfigRequest requestValues) {
        // The request carries nothing, so requestValues is never read; getConfig takes only the
        // callback.
        repository.getConfig(new ConfigService.MineConfigCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onSuccess(MineConfigEntity mineConfigEntity) {
                MineConfigResult result = new MineConfigResult(mineConfigEntity);
                getCallback().onSuccess(result);
            }
        });

    }

    public static final class MineConfigResult implements AsyncUseCase.ResponseData {

        /**
         * Holds the entity exactly as the repository delivered it, with no null check made here.
         */
        public MineConfigEntity config;

        public MineConfigResult(MineConfigEntity mineConfigEntity) {
            this.config = mineConfigEntity;
        }
    }
    public static final class MineConfigRequest implements AsyncUseCase.RequestParams {

    }
}
