/*
 * Chooses which control a configure header shows: back or cross.
 */
package com.gardator.modules.match.model

enum class MatchConfigureHeaderType {
    back,
    cross
}
