/*
 * Declares four lowercase constants, whose ordinals follow declaration order: view is 0 and swap
 * is 3.
 */
package com.gardator.modules.match.model

enum class MatchEditPlayerMode {
    view,
    edit,
    results,
    swap
}
