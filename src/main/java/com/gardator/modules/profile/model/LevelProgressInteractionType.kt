/*
 * Names the kinds of interaction tracked on a level-progress view.
 */
package com.gardator.modules.profile.model

enum class LevelProgressInteractionType {
    clickOnAnyResult,
    clickOnFilter,
    clickMatchDetail,
}
