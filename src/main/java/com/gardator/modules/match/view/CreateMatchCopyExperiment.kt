/*
 * Enum of three constants; none is an ordinary constant, distinct from null.
 */
package com.gardator.modules.match.view

internal enum class CreateMatchCopyExperiment {
    groupB,
    groupC,
    none,
}
