/*
 * Passes balance requests straight to BalanceRemoteSource; the call is synchronous, so
 * AccountViewModel runs it on Dispatchers.IO.
 */
package business.mine.balance.repository

import business.mine.acount.data.model.BalanceModel
import business.mine.balance.remote.BalanceRemoteSource

class BalanceRepository {

    fun fetchBalance(): BalanceModel {
        return BalanceRemoteSource.fetchBalance()
    }
}
