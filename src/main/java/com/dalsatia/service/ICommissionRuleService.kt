/*
 * Declares one asynchronous lookup that resolves to the CommissionRule of a given tenant.
 */
package com.dalsatia.service

import com.dalsatia.model.payment.CommissionRule

import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.promise.Promise

interface ICommissionRuleService { fun fetchCommissionRule(tenantId: TenantId): Promise<CommissionRule> }
