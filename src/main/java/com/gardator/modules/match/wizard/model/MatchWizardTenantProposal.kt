/*
 * Pairs a tenant with its match proposals, grouped under date keys.
 */
package com.gardator.modules.match.wizard.model

import com.dalsatia.model.match.MatchProposal
import com.dalsatia.model.tenant.Tenant
import java.util.Date

data class MatchWizardTenantProposal(
    val tenant: Tenant,
    val proposals: Map<Date, List<MatchProposal>>
)
