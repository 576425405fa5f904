/*
 * Fetches a tenant's commission rule over GET and maps the JSON reply into a CommissionRule.
 */
package com.dalsatia.service

import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.payment.CommissionRule
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

class CommissionRuleService(
    private val httpClient: IHttpClient
) : ICommissionRuleService {
    override fun fetchCommissionRule(tenantId: TenantId): Promise<CommissionRule> {
        // The path embeds TenantId's toString result, so its format decides the URL.
        return httpClient.get("/v1/commission_rules/$tenantId", null)
            .flatMap(JSONTransformer(::CommissionRule)::mapObject)
    }
}
