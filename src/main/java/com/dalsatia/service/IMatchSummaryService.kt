/*
 * Declares match statistics. These are the top players of a tenant over the last month, per-tenant
 * summaries for a user over three months or from a date, and a result summary for a user across
 * sports.
 */
package com.dalsatia.service

import com.dalsatia.model.match.MatchPlayerSummary
import com.dalsatia.model.match.MatchResultSummary
import com.dalsatia.model.match.MatchTenantSummary

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise

import java.util.Date

interface IMatchSummaryService {
    fun fetchTopPlayersSummaryLastMonth(tenantId: TenantId, pagination: PaginationOptions?): Promise<List<MatchPlayerSummary>>
    fun fetchMatchTenantSummariesLastThreeMonths(userId: Id, sportId: SportId?, pagination: PaginationOptions?): Promise<List<MatchTenantSummary>>
    /**
     * sportIds may be null, unlike the single sportId of the other calls, which is nullable too
     * but singular.
     */
    fun fetchMatchResultsSummary(userId: Id, sportIds: List<SportId>?): Promise<MatchResultSummary>
    fun fetchMatchTenantSummaries(userId: Id, fromDate: Date?, sportId: SportId?, pagination: PaginationOptions?): Promise<List<MatchTenantSummary>>
}
