/*
 * Extension helpers that turn the wizard's order and location choices into display data: a string
 * resource for each sort order, plus the coordinate and optional name of a location.
 */
@file:JvmName("MatchWizardFilterKt")

package com.gardator.modules.match.wizard.model

import com.gardator.modules.match.R

fun MatchWizardFilterOrder.displayNameResId() = when (this) {
    MatchWizardFilterOrder.byRelevance -> R.string.R6
    MatchWizardFilterOrder.byDate -> R.string.Q6
    MatchWizardFilterOrder.byPlayers -> R.string.P6
    MatchWizardFilterOrder.byDistance -> R.string.O6
}

/**
 * Every variant carries a coordinate, so the result is never null.
 */
fun MatchWizardFilterLocationType.locationCoordinate() = when(this) {
    is MatchWizardFilterLocationType.aroundMe -> this.coord
    is MatchWizardFilterLocationType.location -> this.coord
    is MatchWizardFilterLocationType.tenant -> this.coord
}

/**
 * Only aroundMe has no name and yields null, so callers must handle the nullable result.
 */
fun MatchWizardFilterLocationType.locationName() = when(this) {
    is MatchWizardFilterLocationType.aroundMe -> null
    is MatchWizardFilterLocationType.location -> this.name
    is MatchWizardFilterLocationType.tenant -> this.name
}
