package business.mine.acount.data.model

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONCreator
import service.net.model.BaseModel
import uniform.custom.kt.noarg.NoArg

/**
 * 账户余额数据模型
 */
@Keep
@NoArg
data class BalanceModel @JSONCreator constructor(
    var balance: String?
) : BaseModel<BalanceModel>()
