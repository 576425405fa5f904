/*
 * Three result filter options, each mapped to a numeric limit.
 */
package com.gardator.modules.profile.profile.model

sealed class ProgressLevelResultFilterOption {

    object fiveResults : ProgressLevelResultFilterOption()

    object tenResults : ProgressLevelResultFilterOption()

    object allResults : ProgressLevelResultFilterOption()

    /**
     * The when covers every option of the sealed class, so a new option needs its own branch.
     * fiveResults gives 6, tenResults gives 11 and allResults gives 300.
     */
    val limit: Int
        get() = when (this) {
            fiveResults -> 6
            tenResults -> 11
            allResults -> 300
        }
}
