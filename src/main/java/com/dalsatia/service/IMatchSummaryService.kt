package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.gardator.foundation.promise.Promise

import java.util.Date

interface IMatchSummaryService {
    /**
     * Tenant summaries take no sport filter. The user queries take one sport or a list of sports.
     */
    fun getTenantMatchSummaries(tenantId: TenantId, pagination: PaginationOptions): Promise
    fun getUserSportMatches(userId: Id, sportId: SportId, pagination: PaginationOptions): Promise
    fun getMatchSummaries(userId: Id, sportIds: List<*>): Promise
    /**
     * History starts at fromDate, is limited to one sport and is paged.
     */
    fun getUserMatchHistory(userId: Id, fromDate: Date, sportId: SportId, pagination: PaginationOptions): Promise
}
