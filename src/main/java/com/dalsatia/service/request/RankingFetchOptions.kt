/*
 * Builds query parameters for fetching rankings; instances usually come from forGroup or forTenant
 * and can be narrowed by sport through withSportId, which returns a copy.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.tenant.TenantId

data class RankingFetchOptions(
    val groupId: GroupId? = null,
    val rankingIds: List<Id>? = null,
    val tenantId: TenantId? = null,
    var sportId: SportId? = null
) {
    companion object {

        fun forGroup(groupId: GroupId): RankingFetchOptions = RankingFetchOptions(groupId = groupId)
        fun forTenant(tenantId: TenantId): RankingFetchOptions = RankingFetchOptions(tenantId = tenantId)
    }

    fun withSportId(sportId: SportId?): RankingFetchOptions = copy(sportId = sportId)

    /**
     * Null fields are left out, so the map holds only the keys that were set.
     */
    fun getParams(): MutableMap<String, Any?> =
        mutableMapOf<String, Any?>("active_only" to true).apply {
            // A group filter clears the default active_only flag, so forGroup(g) yields only
            // group_id plus any ranking, tenant or sport id.
            if (groupId != null) {
                clear()
                set("group_id", groupId)
            }
            rankingIds?.let { set("ranking_id", it) }
            tenantId?.let { set("tenant_id", it) }
            sportId?.let { set("sport_id", it) }
        }
}
