package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IWalletService {
    /**
     * fetchCurrentWallet needs no id; the other two take an explicit Id.
     */
    fun fetchWallet(walletId: Id): Promise
    fun fetchCurrentWallet(): Promise
    fun fetchWalletById(id: Id): Promise
}
