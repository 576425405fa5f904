/*
 * Two list sizes, each mapped to a fixed players size number.
 */
package com.gardator.modules.match.view.cell

enum class MatchPublicListSize {
    big,
    small;

    fun getPlayersSize(): Int = when (this) {
        big -> 54
        small -> 48
    }
}
