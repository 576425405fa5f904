package com.dalsatia.service

import com.gardator.foundation.promise.Promise
import java.util.Date

interface IVoucherService {
    /**
     * applicable is nullable and so has three states, while expiresAfter is always required.
     */
    fun fetchVouchers(applicable: Boolean?, expiresAfter: Date): Promise
    fun searchVouchers(searchId: String, countryCode: String, withDetails: Boolean): Promise
}
