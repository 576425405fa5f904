package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.IUserService
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.dalsatia.model.tenant.TenantId

/**
 * Use case to fetch coaches associated with a tenant, organized by sport.
 * Filters out coaches whose description contains *.
 */
data class GetTenantCoachesUseCase(
    private val userService: IUserService
) : IGetTenantCoachesUseCase {

    //<editor-fold desc="private fun getCoachesForSport">
    /**
     * Fetches the tenant's coaches for a specific sport if the tenant offers that sport
     * @return Map of SportId to coaches, empty if the tenant doesn't offer the sport
     */
    private fun getCoachesForSport(
        sport: SportId,
        tenant: Tenant
    ): Promise<Map<SportId, List<User>>> {
        // No key is added for an unoffered sport, so it gets no tab downstream.
        if (!tenant.sportIds.contains(sport)) return Promise(mapOf<SportId, List<User>>())

        // A failed fetch gives an empty coach list instead of failing the zip. Users whose
        // description contains "*" are excluded. A null description keeps the user.
        return userService
            .fetchTenantPlayersBySport(tenant.id, sport, null)
            .thenReturn(emptyList())
            .map { users ->
                users.filter { user ->
                    user.coachDescription(tenant.id)
                        ?.contains("*")
                        ?.takeIf { it }
                    ?.let { false } ?: true
                }
            }
            .map { mapOf(sport to it) }
    }
    //</editor-fold>

    override fun execute(tenant: Tenant): Promise<GetTenantCoachesResult> {
        // Both sports are fetched and combined. Their keys differ, so the map sum never overwrites
        // a list.
        return whenAll(getCoachesForSport(SportId.PADEL, tenant), getCoachesForSport(SportId.TENNIS, tenant))
            .map { (padelCoaches, tenantCoaches) ->
                GetTenantCoachesResult(tenant, padelCoaches + tenantCoaches)
            }
    }
}


/**
 * Null when getCoachAccount finds no coach account for this tenant.
 */
fun User.coachDescription(tenantId: TenantId): String? =
    getCoachAccount(tenantId)?.description
