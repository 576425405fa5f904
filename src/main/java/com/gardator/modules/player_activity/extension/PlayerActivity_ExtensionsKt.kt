/*
 * Maps player activity model values to display resources: drawables for sport and visibility,
 * localized visibility labels, gender icons, and a check for whether an activity is still live.
 * Each function is a pure lookup on its receiver with no shared state.
 */
package com.gardator.modules.player_activity.extension

import com.dalsatia.model.config.SportId
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityGender
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.model.playerActivity.PlayerActivityVisibility
import com.synedor.R
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.Context

/**
 * Only padel has its own image, and every other sport id falls back to the default placeholder;
 * getSportIconRes follows the same rule.
 */
fun PlayerActivity.getSportPlaceholderRes(): Int =
    if (sportId == SportId.PADEL) R.drawable.img_sport_padel_placeholder else R.drawable.img_sport_default_placeholder

fun PlayerActivity.getSportIconRes(): Int =
    if (sportId == SportId.PADEL) R.drawable.ic_sport_padel else R.drawable.ic_sport_default

/**
 * There is no else branch, so adding a visibility value stops this and getVisibilityLabel from
 * compiling until the value is mapped.
 */
fun PlayerActivityVisibility.getVisibilityIconRes(): Int =
    when (this) {
        PlayerActivityVisibility.public_ -> R.drawable.ic_visibility_public
        PlayerActivityVisibility.private_ -> R.drawable.ic_visibility_private
    }

fun PlayerActivityVisibility.getVisibilityLabel(): String =
    when (this) {
        PlayerActivityVisibility.public_ -> Context.getString2(com.gardator.modules.player_activity.R.string.player_activity_visibility_public)
        PlayerActivityVisibility.private_ -> Context.getString2(com.gardator.modules.player_activity.R.string.player_activity_visibility_private)
    }

/**
 * Any status other than canceled or played counts as active.
 */
fun PlayerActivity.isActive(): Boolean =
    status != PlayerActivityStatus.canceled && status != PlayerActivityStatus.played

/**
 * Any value other than the three listed yields null, so callers must handle a missing icon.
 */
fun PlayerActivityGender.getGenderIcon(): GardatorIcon? =
    when (this) {
        PlayerActivityGender.unrestricted -> GardatorIcon.lifeGenderMix24
        PlayerActivityGender.male -> GardatorIcon.lifeGenderMale24
        PlayerActivityGender.female -> GardatorIcon.lifeGenderFemale24
        else -> null
    }
