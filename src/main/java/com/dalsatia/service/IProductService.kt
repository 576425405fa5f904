/*
 * Offers one promise-based read of ProductExtra items by optional tenant, sport, product type and
 * an extraTypes list of any element type.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.ProductExtra

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IProductService {
    fun fetchProducts(tenantId: Id?, sportId: SportId, productType: String, extraTypes: List<*>): Promise<List<ProductExtra>>

}
