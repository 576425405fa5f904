/*
 * Contract for asynchronously resolving a currency code from an optional address.
 */
package com.gardator.common_utils.service

import com.dalsatia.model.generic.Address
import com.gardator.foundation.promise.Promise

interface ICurrencyService {
    fun resolveCurrency(address: Address?): Promise<String>
}
