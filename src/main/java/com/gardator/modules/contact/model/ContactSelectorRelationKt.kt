/*
 * Builds ContactSelectorRelation from two sources, each filling only the counts it has and zero
 * for the rest.
 */
package com.gardator.modules.contact.model

import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.people.PeopleInteractionType
import com.dalsatia.model.people.UserRelations

/**
 * find takes the first entry of each type, so later entries of that type are ignored; a missing
 * type counts 0.
 */
fun PeopleInteraction.fromPeopleInteraction() = ContactSelectorRelation(
        matches = eventTypes
                .find { it.objectType == PeopleInteractionType.match }
                ?.count ?: 0,
        tournaments = eventTypes
                .find { it.objectType == PeopleInteractionType.tournament }
                ?.count ?: 0,
        lessons = eventTypes
                .find { it.objectType == PeopleInteractionType.lesson }
                ?.count ?: 0,
        friends = 0
)

/**
 * A null matches or friends count from UserRelations becomes 0.
 */
fun UserRelations.fromUserRelations() = ContactSelectorRelation(
        matches = getMatchesInCommon() ?: 0,
        tournaments = 0,
        lessons = 0,
        friends = getFriendsInCommon() ?: 0
)
