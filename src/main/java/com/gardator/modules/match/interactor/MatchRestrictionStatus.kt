/*
 * Three-valued outcome of a match restriction check.
 */
package com.gardator.modules.match.interactor

enum class MatchRestrictionStatus {
    passed,
    unknown,
    failed
}
