/*
 * Builds a readable summary of shared activity with a person. Each event type becomes a localized
 * count phrase for matches, tournaments or lessons. The phrases are joined with commas and placed
 * into a wrapping description string.
 */
package com.gardator.general.extension.dalsatia

import com.dalsatia.model.people.PeopleInteraction
import com.dalsatia.model.people.PeopleInteractionType
import com.gardator.common_utils.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.synedor.utils.Context

fun PeopleInteraction.interactionDescription(): String {
    val interaction = eventTypes.mapNotNullCatching { eventType ->
        when (eventType.objectType) {
            PeopleInteractionType.match -> {
                Context.getFormattedString(R.string.people_interaction_matches, eventType.count.toString())
            }
            PeopleInteractionType.tournament -> {
                Context.getFormattedString(R.string.people_interaction_tournaments, eventType.count.toString())
            }
            PeopleInteractionType.lesson -> {
                Context.getFormattedString(R.string.people_interaction_lessons, eventType.count.toString())
            }
        }
    }.joinToString(", ")

    // When no phrases are produced, joinToString gives an empty string, which is still inserted
    // into the description.
    return Context.getFormattedString(R.string.people_interaction_description, interaction)
}
