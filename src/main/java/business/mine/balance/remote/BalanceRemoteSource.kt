package business.mine.balance.remote

import business.mine.acount.data.model.BalanceModel
import component.net.NetHelper
import service.interfaces.ServiceTransfer
import service.net.response.unwrapData
import service.passport.PassportManager

object BalanceRemoteSource {
    private var balancePath = "account/getbalance"


    /**
     * 获取账户余额
     */
    fun fetchBalance(): BalanceModel {
        val params = ServiceTransfer.`$`().baseApi.getCommonParamsMap()
        val url = ServiceTransfer.`$`().baseApi.buildUrl(balancePath)
        return NetHelper.getInstance().doGet()
            .params(params)
            .addHeader("Authorization", PassportManager.getInstance().authorization)
            .url(url)

            .buildEvent()
            .execute(BalanceModel::class.java)
            .unwrapData<BalanceModel>()
    }
}
