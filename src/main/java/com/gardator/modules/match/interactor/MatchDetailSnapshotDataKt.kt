/*
 * Copies an interactor's current fields into a snapshot; confidenceRestriction takes
 * ratingRestriction, minLevelRestrictionStatus takes maxLevelRestriction, and genderRestriction is
 * computed for the selected team.
 */
@file:JvmName("MatchDetailSnapshotDataKt")

package com.gardator.modules.match.interactor

fun MatchDetailInteractor.toSnapshotData() = MatchDetailSnapshotData(
        match = match,
        user = currentUser,
        selectedTeam = selectedTeam,
        levelRestriction = levelRestriction,
        confidenceRestriction = ratingRestriction,
        genderRestriction = getGenderRestriction(selectedTeam),
        minLevelRestrictionStatus = maxLevelRestriction,
        isUserOwner = currentUserIsOwner,
        isUserPlayer = isCurrentUserInMatch
)
