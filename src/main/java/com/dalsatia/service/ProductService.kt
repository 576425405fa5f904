/*
 * Fetches product extras filtered by extra type, product type, sport and tenant through the
 * injected HTTP client. It then maps the JSON array in the reply into ProductExtra objects.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.ProductExtra
import com.gardator.foundation.promise.Promise

internal class ProductService(private val httpClient: IHttpClient) : IProductService {
    override fun fetchProducts(tenantId: Id?, sportId: SportId, productType: String, extraTypes: List<*>): Promise<List<ProductExtra>> {
        val requestParams = mutableMapOf<String, Any>(
                "product_extra_type" to extraTypes,
                "supported_product_type" to productType,
                "supported_sport_id" to sportId
        )
        // The tenant is added after the map is built, as a one-element list; a null tenantId still
        // gives a list holding null.
        requestParams["tenant_id"] = listOf(tenantId)

        return httpClient
                .get("/v1/products/product_extras", requestParams)
                .flatMap((JSONTransformer<ProductExtra> { ProductExtra(it) })::mapArray)
    }
}
