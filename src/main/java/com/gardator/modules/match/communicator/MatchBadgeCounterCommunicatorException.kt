/*
 * Lists the distinct reasons badge counting stops: no filter, an invalid filter or nothing to
 * query.
 */
package com.gardator.modules.match.communicator

internal sealed class MatchBadgeCounterCommunicatorException : RuntimeException() {
    data object noFilters : MatchBadgeCounterCommunicatorException()
    data object invalidFilters : MatchBadgeCounterCommunicatorException()
    data object nothingToDo : MatchBadgeCounterCommunicatorException()
}
