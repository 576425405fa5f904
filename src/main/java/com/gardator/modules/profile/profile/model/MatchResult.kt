/*
 * A closed set of three match outcomes, each a singleton object.
 */
package com.gardator.modules.profile.profile.model

sealed class MatchResult {
    object win : MatchResult()
    object lost : MatchResult()
    object drawn : MatchResult()
}
