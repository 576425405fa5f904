package com.gardator.common_utils.manager

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * The fetch promise carries no value; results go to the callback set with setInteractionListener,
 * typed only as Any?.
 */
interface IPeopleInteractionsManager {

    /**
     * Initiates the fetching of interaction actions available for a given [userId].
     *
     * @param userId The ID of the user for whom interactions are being fetched.
     */
    fun fetchUserInteractions(userId: Id): Promise<Unit>

    /**
     * Sets a listener for the results of fetching user interactions.
     *
     * @param sub A lambda function acting as an event handler.
     */
    fun setInteractionListener(listener: ((completion: (Boolean) -> Unit) -> INavigationIntent)?)
}
