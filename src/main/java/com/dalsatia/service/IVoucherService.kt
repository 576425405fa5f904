/*
 * Reads vouchers filtered by optional applicability and expiry date, and voucher campaigns by
 * search id and optional country code.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.VoucherCampaign

import com.dalsatia.model.payment.Voucher

import com.gardator.foundation.promise.Promise
import java.util.Date

interface IVoucherService {
    fun fetchVouchers(applicable: Boolean?, expiresAfter: Date?): Promise<List<Voucher>>
    fun fetchCampaign(searchId: String, countryCode: String?, withDetails: Boolean): Promise<List<VoucherCampaign>>
}
