/*
 * Selects reactions of either an activity or a single reaction, with an optional lastReactionId
 * and size; the with methods return modified copies, leaving the original unchanged.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class ReactionsRequestOptions(
    val activityId: Id? = null,
    val reactionId: Id? = null,
    val lastReactionId: Id? = null,
    val size: Int? = null
) {
    companion object {

        fun forActivity(activityId: Id): ReactionsRequestOptions =
            ReactionsRequestOptions(activityId = activityId)

        fun forReaction(reactionId: Id): ReactionsRequestOptions =
            ReactionsRequestOptions(reactionId = reactionId)
    }

    fun withLastReactionId(lastReactionId: Id?): ReactionsRequestOptions =
        copy(lastReactionId = lastReactionId)

    /**
     * Passing null clears a size set earlier.
     */
    fun withSize(size: Int?): ReactionsRequestOptions =
        copy(size = size)
}
