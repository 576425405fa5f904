/*
 * Defines six lowercase enum constants, so valueOf and name use exactly these lowercase spellings.
 */
package com.gardator.modules.match.model

enum class MatchResultSummaryFilter {
    all,
    won,
    lost,
    drawn,
    rejected,
    validating
}
