package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.generic.Id
import com.dalsatia.model.prices.PricingRule
import com.dalsatia.model.prices.ProductPrice
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.ProductPricesFetchOptions
import com.gardator.foundation.promise.Promise

class PricesService(private val httpClient: IHttpClient) : IPricesService {
    override fun fetchCoachPricingRules(coachId: Id, tenantId: TenantId): Promise<List<PricingRule>> {
        val params = mapOf(
            "tenant_id" to tenantId.value,
            "user_id" to coachId.value
        )
        // The coach id is sent as "user_id" alongside "tenant_id", and each element of the
        // returned array becomes one PricingRule.
        return httpClient.get("/v1/coach_pricing_rules", params).flatMap(
                JSONTransformer<PricingRule> {
                    PricingRule(it)
                }::mapArray
            )
    }

    override fun fetchProductPrices(options: ProductPricesFetchOptions): Promise<List<ProductPrice>> {
        // Unlike the coach rules call, this sends its parameters (a list of items, which a query
        // can't hold) as a JSON body, and they come entirely from the options.
        return httpClient.post("/v1/prices/products", options.toParams()).flatMap(
            JSONTransformer<ProductPrice> {
                ProductPrice(it)
            }::mapArray
        )
    }

}
