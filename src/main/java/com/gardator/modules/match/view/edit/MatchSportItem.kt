/*
 * Enumerates the three sport choices a match item can carry.
 */
package com.gardator.modules.match.view.edit

enum class MatchSportItem {
    Padel,
    Tennis,
    Other
}
