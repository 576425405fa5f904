package com.dalsatia.service

/**
 * The MatchService class combines the match search, update and summary services
 */
class MatchService(
    searchService: IMatchSearchService,
    updateService: IMatchUpdateService,
    summaryService: IMatchSummaryService
) : IMatchSearchService by searchService,
    IMatchUpdateService by updateService,
    IMatchSummaryService by summaryService,
    IMatchService
