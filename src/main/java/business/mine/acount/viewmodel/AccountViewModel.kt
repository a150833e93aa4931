/*
 * Fetches the balance through BalanceRepository on Dispatchers.IO, pushes the result to
 * balanceLiveData and any failure to errorLiveData, and sets loadState to CONTENT or NETERROR.
 */
package business.mine.acount.viewmodel

import androidx.lifecycle.MutableLiveData
import business.mine.acount.data.model.BalanceModel
import business.mine.balance.repository.BalanceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uniform.custom.base.status.LoadState
import viewmodel.BaseViewModel

/**
 * 账户余额页面 ViewModel，负责加载账户余额数据
 */
class AccountViewModel : BaseViewModel() {

    val balanceLiveData: MutableLiveData<BalanceModel> = MutableLiveData()
    val errorLiveData: MutableLiveData<Exception> = MutableLiveData()

    private val repository = BalanceRepository()

    fun loadBalance() {
        launch(
            block = {
                withContext(Dispatchers.IO) {
                    // postValue is required here because this runs on an IO thread, where setting
                    // value directly would throw.
                    balanceLiveData.postValue(repository.fetchBalance())
                }
                loadState.value = LoadState.CONTENT
            },
            onError = { e ->
                loadState.value = LoadState.NETERROR
                errorLiveData.value = e
            }
        )
    }
}
