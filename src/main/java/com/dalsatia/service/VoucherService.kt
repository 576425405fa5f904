/*
 * Fetches vouchers and voucher campaigns through the injected HTTP client, putting only the
 * non-null filters into the query map and chaining a JSONTransformer onto the returned promise to
 * turn each JSON object into a Voucher or VoucherCampaign.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.payment.Voucher
import com.dalsatia.model.payment.VoucherCampaign
import com.gardator.foundation.promise.Promise
import java.util.Date

class VoucherService(private val httpClient: IHttpClient) : IVoucherService {

    override fun fetchVouchers(applicable: Boolean?, expiresAfter: Date?): Promise<List<Voucher>> {
        val params = mutableMapOf<String, Any>()
        // A null filter is left out of the query, so calling with both filters null sends the
        // request with no parameters.
        applicable?.let { params["applicable"] = it }
        expiresAfter?.let { params["expires_after"] = it }

        return httpClient
                .get("/v1/vouchers", params)
                .flatMap(JSONTransformer { toVoucher(it) }::mapArray)
    }
    override fun fetchCampaign(searchId: String, countryCode: String?, withDetails: Boolean): Promise<List<VoucherCampaign>> {
        // search_id and with_details are always sent, while the country code is added only when it
        // is not null.
        val params: MutableMap<String, Any> = mutableMapOf("search_id" to searchId, "with_details" to withDetails)

        countryCode?.let { params["country_code"] = it }

        return httpClient
                .get("/v1/vouchers/campaigns", params)
                .flatMap(JSONTransformer { toVoucherCampaign(it) }::mapArray)
    }

    private fun toVoucherCampaign(it: JSONObject) = VoucherCampaign(it)
    private fun toVoucher(it: JSONObject) = Voucher(it)
}
