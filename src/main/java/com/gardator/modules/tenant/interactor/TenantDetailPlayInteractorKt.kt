/*
 * Builds match and match-proposal fetch options for the play tab from
 * TenantDetailPlayInteractor.Filters. Both use the filtered time range when one is given and the
 * filters' date range otherwise. Price calculation is disabled only when no filtered range is
 * given.
 */
package com.gardator.modules.tenant.interactor

import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.MatchProposalFetchOptions
import com.gardator.foundation.model.DateRange

/**
 * Match query starting from pendingVisible, narrowed to the filters' sport and tenant.
 */
fun MatchFetchOptions.Companion.matchFetchOptions(
    filters: TenantDetailPlayInteractor.Filters,
    filteredTimeRange: DateRange?
): MatchFetchOptions = MatchFetchOptions
        .pendingVisible()
        .withSportId(sportId = filters.sportId)
        .withTenantId(tenantId = filters.tenantId)
        .withStartDateRange(
            startDateRange = filteredTimeRange
                ?: filters.dateRange
        )
        .withDisablePriceCalculation(
            value = filteredTimeRange == null
        )

/**
 * Proposal query for the filters' user, narrowed to the same sport, tenant and start range.
 */
fun MatchProposalFetchOptions.Companion.matchProposalFetchOptions(
    filters: TenantDetailPlayInteractor.Filters,
    filteredTimeRange: DateRange?
): MatchProposalFetchOptions = MatchProposalFetchOptions
        .forUser(userId = filters.userId)
        .withSportId(sportId = filters.sportId)
        .withTenantId(tenantId = filters.tenantId)
        .withStartDateRange(
            startDateRange = filteredTimeRange
                ?: filters.dateRange
        )
        .withDisablePriceCalculation(
            disablePriceCalculation = filteredTimeRange == null
        )
