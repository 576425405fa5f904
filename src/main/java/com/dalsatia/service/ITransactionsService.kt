/*
 * Offers one promise-based read of transactions, with pagination that may be null.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.Transaction

import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise

interface ITransactionsService {
    fun fetchTransactions(pagination : PaginationOptions?): Promise<List<Transaction>>

}
