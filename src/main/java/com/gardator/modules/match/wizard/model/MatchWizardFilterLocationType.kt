/*
 * Models where the search is centred: the user's own position, a named place, or a tenant
 * identified by id, each carrying a coordinate.
 */
package com.gardator.modules.match.wizard.model

import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.Coordinate

sealed class MatchWizardFilterLocationType {
    data class aroundMe(val coord: Coordinate): MatchWizardFilterLocationType()
    data class location(val name: String, val coord: Coordinate): MatchWizardFilterLocationType()
    data class tenant(val id: TenantId,
                      val name: String,
                      val coord: Coordinate): MatchWizardFilterLocationType()
}
