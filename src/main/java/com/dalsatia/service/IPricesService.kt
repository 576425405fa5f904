/*
 * Reads pricing rules for a coach within a tenant, and product prices selected by a
 * ProductPricesFetchOptions.
 */
package com.dalsatia.service

import com.dalsatia.model.prices.PricingRule
import com.dalsatia.model.prices.ProductPrice

import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.ProductPricesFetchOptions
import com.gardator.foundation.promise.Promise

interface IPricesService {

    fun fetchCoachPricingRules(coachId: Id, tenantId: TenantId): Promise<List<PricingRule>>
    fun fetchProductPrices(options: ProductPricesFetchOptions): Promise<List<ProductPrice>>
}
