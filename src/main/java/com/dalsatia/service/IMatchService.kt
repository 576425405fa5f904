/*
 * Combines the search, update and summary match interfaces into one, which an implementation must
 * satisfy in full.
 */
package com.dalsatia.service

interface IMatchService : IMatchSearchService, IMatchUpdateService, IMatchSummaryService
